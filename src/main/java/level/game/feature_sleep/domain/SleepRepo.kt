/*
 * Data access contract for the sleep feature. Each suspend call takes a token string and wraps its
 * result in Resource instead of returning the raw body, so callers handle success and failure
 * through one type. SleepModule binds it to SleepRepoImpl, which is built over the sleep and
 * common API services.
 */
package level.game.feature_sleep.domain

import level.game.feature_sleep.data.RecentlyAddedSleep
import level.game.feature_sleep.data.RecentlyPlayedSleep
import level.game.feature_sleep.data.SleepAllData
import level.game.feature_sleep.data.SleepMusicResponse
import level.game.level_core.data.Categories
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource

interface SleepRepo {

    /**
     * Categories, series, languages and activity details use types from the core data package,
     * unlike the four sleep responses.
     */
    suspend fun getSleepCategories(jwtToken: String): Resource<Categories>

    suspend fun getHighlightedActivity(jwtToken: String): Resource<HighlightedSection>

    suspend fun getSleepStories(jwtToken: String): Resource<SleepAllData>

    suspend fun getRecentlyAddedSleep(jwtToken: String): Resource<RecentlyAddedSleep>

    suspend fun getRecentlyPlayedSleep(jwtToken: String): Resource<RecentlyPlayedSleep>

    suspend fun getSleepMusic(jwtToken: String): Resource<SleepMusicResponse>

    suspend fun getSeriesData(jwtToken: String): Resource<SeriesItems>

    suspend fun getSingleActivityDetails(jwtToken: String): Resource<SingleActivityDetails>

    suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>>

    /**
     * This returns the same type as getSingleActivityDetails. Neither method takes an activity id,
     * only the token.
     */
    suspend fun getSleepActivity(jwtToken: String): Resource<SingleActivityDetails>
}

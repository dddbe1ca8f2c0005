/*
 * Declares the body feature's data contract. Every call is a suspend function that takes a JWT
 * string and returns its payload wrapped in Resource. The calls cover workouts, the highlighted
 * and series sections, categories, weekly stats, recommendations and past sessions.
 */
package level.game.feature_body.domain

import level.game.feature_body.data.AllWorkouts
import level.game.feature_body.data.CategorisedResponse
import level.game.feature_body.data.PreviousSessionsResponse
import level.game.feature_body.data.RecommendedForYou
import level.game.feature_body.data.WorkoutCategory
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.Categories
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.WorkoutData
import level.game.level_core.networking.Resource

interface BodyRepo {

    suspend fun getAllWorkouts(jwtToken : String) : Resource<List<AllWorkouts>>

    suspend fun getWorkoutDataById(jwtToken : String) : Resource<WorkoutData>

    suspend fun getHighlightedActivity(jwtToken: String) : Resource<HighlightedSection>

    suspend fun getSeriesData(jwtToken: String) : Resource<SeriesItems>

    suspend fun getAllCategories(jwtToken: String) : Resource<Categories>

    suspend fun getActivityStats(jwtToken: String) : Resource<ActivityWeeklyStats>

    /**
     * The payload type is RecommendedForYou, not RecommendedForYouResponse.
     */
    suspend fun getRecommendedWorkouts(jwtToken: String) : Resource<RecommendedForYou>

    /**
     * Returns a single WorkoutCategory, whose data list carries the category names and their URLs.
     */
    suspend fun getWorkoutCategories(jwtToken: String) : Resource<WorkoutCategory>

    suspend fun getCategoriesWorkouts(jwtToken: String) : Resource<CategorisedResponse>

    suspend fun getPreviouslyPlayedWorkouts(jwtToken: String) : Resource<PreviousSessionsResponse>
}

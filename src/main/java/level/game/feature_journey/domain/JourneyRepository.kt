/*
 * Suspend calls that each take a JWT token and return a Resource wrapping the server response for
 * the journey, its rating, or a rating save.
 */
package level.game.feature_journey.domain

import level.game.feature_journey.data.JourneyRatingResponse
import level.game.feature_journey.data.JourneyResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

interface JourneyRepository {
    suspend fun getJourney(jwtToken : String) : Resource<JourneyResponse>
    suspend fun getJourneyRating(jwtToken : String) : Resource<JourneyRatingResponse>
    suspend fun saveJourneyRating(jwtToken : String) : Resource<CommonResponse>
}

/*
 * Domain contract for fetching coach activity details, the coaches list and a coach's most-played
 * activity. Each suspend call takes a JWT string and returns its result wrapped in Resource.
 */
package level.game.feature_coaches.domain

import level.game.feature_coaches.data.CoachActivityResponse
import level.game.feature_coaches.data.MostPlayedCoachActivity
import level.game.level_core.data.CoachesList
import level.game.level_core.networking.Resource

interface CoachRepo {

    suspend fun getCoachDetails(
        jwtToken: String
    ): Resource<CoachActivityResponse>

    suspend fun getCoachList(
        jwtToken: String
    ): Resource<CoachesList>

    suspend fun getTopPlayedActivityOfACoach(
        jwtToken: String
    ): Resource<MostPlayedCoachActivity>
}

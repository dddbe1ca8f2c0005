/*
 * Domain contract for loading breathwork data: each suspend call takes a JWT and returns its
 * result wrapped in Resource.
 */
package level.game.feature_breathwork.domain

import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource

interface BreathworkRepo {

    suspend fun getBreathworkDetails(jwtToken: String): Resource<SingleActivityDetails>
    suspend fun getBreathworkList(jwtToken: String): Resource<List<ActivityResponse>>
}

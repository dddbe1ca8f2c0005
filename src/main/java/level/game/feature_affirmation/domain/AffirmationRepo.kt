/*
 * Declares what the affirmation feature needs from its data layer: fetching affirmations,
 * reporting a completed task and fetching categories. Each is a suspending call that takes a JWT
 * and returns a Resource.
 */
package level.game.feature_affirmation.domain

import level.game.feature_affirmation.data.Affirmation
import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.AffirmationCategories
import level.game.level_core.networking.Resource

interface AffirmationRepo {
    suspend fun getAffirmation(jwtToken: String): Resource<List<Affirmation>>
    suspend fun taskCompleted(jwtToken: String): Resource<ActivityCompletedResponse>
    suspend fun getAffirmationCategories(jwtToken: String): Resource<AffirmationCategories>
}

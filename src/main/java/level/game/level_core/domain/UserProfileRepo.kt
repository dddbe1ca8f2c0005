/*
 * Declares a suspending, JWT-authorised fetch of profile analytics in a Resource.
 */
package level.game.level_core.domain

import level.game.level_core.networking.Resource

interface UserProfileRepo {
    suspend fun getProfileAnalytics(jwtToken: String): Resource<ProfileAnalyticsResponse>
}

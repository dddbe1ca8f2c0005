/*
 * Passes the user's JWT to the streak repository and returns its nullable Resource result
 * unchanged.
 */
package level.game.ui

import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource

suspend fun HomeViewModel.fetchStreakResponse(userJwt: String): Resource<StreakResponse>? {
    return userStreakRepo.getUserStreak(userJwt)
}

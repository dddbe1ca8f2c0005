/*
 * Sends the same appreciateUser request as AppreciateCollector for each emitted User. On success
 * it clears the appreciated flag instead of setting it and still adopts the count the server
 * returns. Non-success statuses are ignored.
 */
package level.game.feature_profile.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_profile.domain.GaveAppreciateData
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

internal class AppreciateResetCollector(private val viewModel: ProfileViewModel) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        // The JWT payload carries only the target user's uuid, under the key given_to.
        val jwt = viewModel.jwtBuilder.createJwt(mapOf("given_to" to (value.uuid.toString())))
        val response = viewModel.profileRepo.appreciateUser(jwt)
        when (response.status) {
            Status.SUCCESS -> {
                viewModel._profileState.update {
                    // The flag goes to false here, but the count still comes from the response and
                    // falls back to 0.
                    it.copy(isUserAppreciatedByCurrentUser = false, usersAppreciationCount = (response.data as GaveAppreciateData?)?.applause ?: 0)
                }
            }
            else -> {}
        }
    }
}

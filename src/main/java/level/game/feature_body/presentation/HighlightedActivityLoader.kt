/*
 * Fetches the highlighted activity for the body main screen using a JWT whose claims hold page 1.
 * On success it stores the result in the main screen state; any other status leaves that state
 * untouched.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal class HighlightedActivityLoader(private val viewModel: BodySectionViewModel) {
    suspend fun load() {
        val jwt = viewModel.jwtBuilder.createJwt(
            mapOf(
                "page" to 1
            )
        )

        val resource = viewModel.bodyRepo.getHighlightedActivity(
            jwtToken = jwt
        )

        when (resource.status) {
            // The non-null assertion throws if a SUCCESS resource comes back without data.
            Status.SUCCESS -> viewModel._bodyMainScreenState.update { currentState ->
                currentState.copy(
                    highlightedSection = resource.data!!
                )
            }

            else -> {}
        }
    }
}

/*
 * Closes the current snackbar if one is shown. It then sends a DescriptionCard event with false
 * flags, no activity and empty ids, resetting the card.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent

class DismissSnackbarPrimary(private val snackbarHostState: SnackbarHostState, private val onEvent: (JourneyEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        onEvent(JourneyEvent.DescriptionCard(false, null, false, false, false, "", ""))
    }
}

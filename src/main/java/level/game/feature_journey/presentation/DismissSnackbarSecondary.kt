/*
 * Dismisses any visible snackbar, then resets the description card through onEvent using false
 * flags, a null activity and empty id strings.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent

class DismissSnackbarSecondary(private val snackbarHostState: SnackbarHostState, private val onEvent: (JourneyEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        onEvent(JourneyEvent.DescriptionCard(false, null, false, false, false, "", ""))
    }
}

/*
 * Hides the current snackbar when present and sends a DescriptionCard event that clears the card
 * with all flags false and blank ids.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent

class DismissSnackbarTertiary(private val snackbarHostState: SnackbarHostState, private val onEvent: (JourneyEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        onEvent(JourneyEvent.DescriptionCard(false, null, false, false, false, "", ""))
    }
}

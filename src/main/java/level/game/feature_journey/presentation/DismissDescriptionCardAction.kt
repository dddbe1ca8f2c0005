/*
 * Hides the journey description card by sending a DescriptionCard event with the card turned off,
 * after dismissing any snackbar still on screen.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent

/**
 * Action to dismiss the description card
 */
internal class DismissDescriptionCardAction(
    private val state: JourneyState,
    private val snackbarHostState: SnackbarHostState,
    private val onEvent: (JourneyEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Does nothing while the card is hidden, so repeated calls send no duplicate events.
        if (state.descVis) {
            snackbarHostState.currentSnackbarData?.dismiss()
            // The activity, flags and ids are all cleared along with visibility.
            onEvent(
                JourneyEvent.DescriptionCard(
                    isVisible = false,
                    activityItem = null,
                    isLastStage = false,
                    isLastJourney = false,
                    isLastSeries = false,
                    stageId = "",
                    seriesId = "",
                ),
            )
        }
    }
}

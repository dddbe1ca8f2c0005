/*
 * Handles a tap on the described activity. It closes any visible snackbar and resets the
 * description card. It then hands the activity and the journey position flags to the
 * activityClicked callback.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.domain.ActivityResponse

class ActivityClickAction(
    private val snackbarHostState: SnackbarHostState,
    private val onEvent: (JourneyEvent) -> Unit,
    private val activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit,
    private val state: JourneyState
) : () -> Unit {
    override fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        // Resets the description card with false flags, no activity and empty ids before the
        // activity opens.
        onEvent(JourneyEvent.DescriptionCard(false, null, false, false, false, "", ""))
        // state.descActivity must be non-null here, or the !! throws. The final flag is true only
        // for a reward activity that is not yet claimed.
        activityClicked(
            getActivityResponseFromActivity(state.descActivity!!),
            state.isLastStage,
            state.isLastJourney,
            state.isLastSeries,
            state.stageId,
            state.seriesId,
            state.descActivity!!.isReward && !state.descActivity!!.isClaimed
        )
    }
}

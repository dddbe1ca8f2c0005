/*
 * Sends one button click event and then the favourite toggle; the label is read from the state
 * before toggling.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepUiState
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.data.EventHelper

/**
 * Logs the favourite button click and toggles the favourite state of the sleep activity.
 */
class SleepFavoriteToggleAction(
    private val eventHelper: EventHelper,
    private val sleepViewModel: SleepViewModel,
    private val activityId: String,
    private val sleepScreenState: State<SleepUiState>,
) : () -> Unit {
    override fun invoke() {
        // A current favourite logs "Remove Favourite", otherwise "Add Favourite", both against
        // "Sleep Player".
        eventHelper.buttonClickedEvent(
            if (sleepScreenState.value.isSleepFavorite) {
                "Remove Favourite"
            } else {
                "Add Favourite"
            },
            "Sleep Player"
        )
        // activityId must be numeric text; "42" becomes the ID 42.
        sleepViewModel.onEvent(
            SleepEvents.ToggleFavorite(
                activityId.toInt()
            )
        )
    }
}

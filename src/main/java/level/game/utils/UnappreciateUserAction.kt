/*
 * Builds a click handler that logs an unappreciate tap and sends an UnAppreciate event for the
 * profile currently held in state.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.State

import level.game.feature_hall_of_fame.presentation.HallOfFameEvents
import level.game.feature_hall_of_fame.presentation.HallOfFameState
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel
import level.game.level_core.data.EventHelper

// Helper function to handle unappreciate user action
fun UnappreciateUserAction(
    eventHelper: EventHelper,
    viewModel: HallOfFameViewModel,
    context: Context,
    state: State<HallOfFameState>
): () -> Unit {
    return {
        eventHelper.buttonClickedEvent("Unappreciate User", "Other User's Profile")
        // The id is read from state at click time, not when the handler is built. If userDetails,
        // userData or uuid is null, toString() yields the text "null".
        viewModel.onEvents(
            HallOfFameEvents.UnAppreciate(
                state.value.userDetails?.userData?.uuid.toString(),
                context
            )
        )
    }
}

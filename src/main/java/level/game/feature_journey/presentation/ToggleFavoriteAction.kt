/*
 * Toggles the favorite status of the shown meditation or series. It dismisses any open snackbar
 * and launches a coroutine that shows a short Undo snackbar and stores its outcome in resultState.
 * It then sends ToggleFavorite right away.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_journey.events.JourneyEvent

class ToggleFavoriteAction(
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val onEvent: (JourneyEvent) -> Unit,
    private val state: JourneyState,
    private val resultState: MutableState<SnackbarResult>
) : () -> Unit {
    override fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        scope.launch {
            val actionLabel = "Undo"
            // isFavorite true gives a "removed" message, false gives "added". A null descSeries
            // names the item a Meditation, otherwise a Series.
            val message = if (state.isFavorite)
                "${if (state.descSeries == null) "Meditation" else "Series"} removed from favorites"
            else "${if (state.descSeries == null) "Meditation" else "Series"} added to favorites"
            val snackbarResult = snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                withDismissAction = false,
                duration = SnackbarDuration.Short
            )
            // showSnackbar suspends until the snackbar is dismissed or Undo is tapped, so
            // resultState is set only then, to Dismissed or ActionPerformed.
            resultState.value = snackbarResult
        }
        // Runs right after launch without waiting for the snackbar, so the toggle event goes out
        // before the user can pick Undo.
        onEvent(JourneyEvent.ToggleFavorite)
    }
}

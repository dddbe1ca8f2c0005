/*
 * Shows a short snackbar with a View action. It is launched in the given coroutine scope because
 * showSnackbar suspends until the snackbar is dismissed or times out, and the caller does not
 * block.
 */
package unnamed

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_resources.R

internal class TodayScreenShowJourneySnackbar(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val screenState: TodayScreenState
) : () -> Unit {

    override fun invoke() {
        this.scope.launch {
            // The count is 3 minus activitiesDone, read when the coroutine runs. With 1 activity
            // done the string gets 2, and more than 3 done gives a negative number.
            snackbarHostState.showSnackbar(
                message = context.getString(
                    R.string.journey_min,
                    3 - screenState.activitiesDone
                ),
                actionLabel = "View",
                duration = SnackbarDuration.Short
            )
        }
    }
}

/*
 * Callable that opens the activity delete dialog when a sleep activity is selected, passing a
 * DeleteSleepActivityAction bound to that activity; with no selection it does nothing.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class DeleteActivityAction(
    private val sleepToPlay: State<ActivityResponse?>,
    private val levelContext: LevelContext,
    private val sleepViewModel: SleepViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The State is read when the action runs, so the delete targets the current selection, not
        // the one at construction.
        sleepToPlay.value?.let { sleep ->
            levelContext.toggleActivityDeleteDialog(
                true,
                DeleteSleepActivityAction(sleepViewModel, context, sleep),
            )
        }
    }
}

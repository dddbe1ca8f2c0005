/*
 * Opens the delete-confirmation dialog for the currently downloaded sleep activity and hands it a
 * DeleteSleepActivityAction as the confirm callback, so the delete event is sent only when the
 * dialog's confirm runs.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class DeleteSleepActivityPrompt(
    private val downloadedActivity: State<ActivityResponse?>,
    private val levelContext: LevelContext,
    private val sleepViewModel: SleepViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The activity is read when invoked, not when constructed; if the State holds null, no
        // dialog is opened and the call does nothing.
        downloadedActivity.value?.let { activity ->
            levelContext.toggleActivityDeleteDialog(
                isActive = true,
                onConfirm = DeleteSleepActivityAction(
                    sleepViewModel,
                    context,
                    activity
                )
            )
        }
    }
}

/*
 * Opens the activity delete dialog for the downloads screen. When invoked, it reads the activity
 * currently held in the state and passes a confirm callback bound to that activity. Nothing is
 * deleted until the user confirms, and a null activity opens no dialog.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationDeleteAction(
    private val activityToPlay: State<ActivityResponse>,
    private val levelContext: LevelContext,
    private val musicViewModel: MusicViewModel,
    private val context: android.content.Context,
) : Function0<Unit> {
    override operator fun invoke() {
        var act: ActivityResponse? = activityToPlay.value
        act?.let {
            // The callback captures this act, so a later change to the state does not change which
            // activity the delete event names.
            levelContext.toggleActivityDeleteDialog(
                isActive = true,
                onConfirm = DownloadsNavigationDeleteClickedAction(
                    musicViewModel = musicViewModel,
                    context = context,
                    response = act
                )
            )
        }
    }
}

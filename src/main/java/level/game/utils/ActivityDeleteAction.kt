/*
 * Wraps the activity delete flow as a no-argument function object that can be passed wherever a
 * callback is expected.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext

internal class ActivityDeleteAction(
    private val levelContext: LevelContext,
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // This only opens the dialog; the delete event goes out on confirm, and dismiss just hides
        // the dialog again.
        levelContext.toggleActivityDeleteDialog(
            isActive = true,
            onConfirm = { musicViewModel.onEvent(MusicScreenEvents.OnDeleteCLicked(context)) },
            onDismiss = { levelContext.toggleActivityDeleteDialog(isActive = false) })
    }

}

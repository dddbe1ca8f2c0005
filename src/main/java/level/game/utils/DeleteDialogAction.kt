/*
 * Opens the activity delete dialog, with its confirm button sending a delete event and its dismiss
 * button closing the dialog.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext

/**
 * Shows the delete confirmation dialog for a music activity.
 */
class DeleteDialogAction(
    private val levelContext: LevelContext,
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Each call builds new callback objects, and each one captures the current context.
        levelContext.toggleActivityDeleteDialog(
            true,
            onConfirm = DeleteConfirmAction(musicViewModel, context),
            onDismiss = DeleteDismissAction(levelContext)
        )
    }
}

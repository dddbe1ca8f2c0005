/*
 * Runs the context's pending confirm callback, if one is set, and then hides the audio permission
 * dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AudioPermissionConfirmAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleAffirmationAudioPermissionDialog(isVisible = false)
    }
}

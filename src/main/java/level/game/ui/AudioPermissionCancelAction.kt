/*
 * Runs the context's pending cancel callback, if one is set, and then hides the audio permission
 * dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AudioPermissionCancelAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleAffirmationAudioPermissionDialog(isVisible = false)
    }
}

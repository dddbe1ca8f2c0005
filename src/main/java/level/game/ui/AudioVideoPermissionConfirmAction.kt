/*
 * Runs the pending confirm callback, if one is set, and then hides the audio and video permission
 * dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AudioVideoPermissionConfirmAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleAffirmationAudioVideoPermissionDialog(false)
    }
}

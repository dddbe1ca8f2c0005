/*
 * Runs the pending cancel callback, if one is set, and then hides the audio and video permission
 * dialog with a single false argument.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AudioVideoPermissionCancelAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleAffirmationAudioVideoPermissionDialog(false)
    }
}

/*
 * Hides the audio permission dialog without running any stored callback, passing null for both
 * other arguments.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AudioPermissionCloseAction (
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAffirmationAudioPermissionDialog(null, null, false)
    }
}

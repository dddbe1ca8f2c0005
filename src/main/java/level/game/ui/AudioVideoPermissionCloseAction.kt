/*
 * Hides the audio and video permission dialog by passing false and two nulls, without running any
 * stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AudioVideoPermissionCloseAction (
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAffirmationAudioVideoPermissionDialog(false, null, null)
    }
}

/*
 * Dismiss callback for the premium download dialog, which hides the dialog by toggling it off
 * through LevelContext.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class SingleMeditationPremiumDialogDismiss(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}

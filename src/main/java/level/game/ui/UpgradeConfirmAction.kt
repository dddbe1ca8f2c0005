/*
 * Runs the stored confirm callback when set, then hides the premium download-available dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class UpgradeConfirmAction(private val levelContext: LevelContext) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}

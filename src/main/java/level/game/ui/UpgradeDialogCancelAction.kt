package level.game.ui

import level.game.level_core.components.LevelContext

internal class UpgradeDialogCancelAction(private val levelContext: LevelContext) : Function0<Unit> {
    override fun invoke() {
        // Cancel only hides the premium dialog; the stored confirm action is left alone.
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}

package level.game.ui

import level.game.level_core.components.LevelContext

internal class DownloadAvailablePremiumConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        // Runs any stored confirm callback, then hides the download exhausted dialog.
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleDownloadExhaustedDialog(download = false)
    }

}

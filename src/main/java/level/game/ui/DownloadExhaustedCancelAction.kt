/*
 * Handles cancel on the download-exhausted dialog. It runs the stored cancel callback if one is
 * set, then hides the dialog with an empty plan type.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DownloadExhaustedCancelAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleDownloadExhaustedDialog(
            download = false,
            planType = ""
        )
    }

}

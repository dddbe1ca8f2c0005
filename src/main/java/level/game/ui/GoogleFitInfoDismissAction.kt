/*
 * Dismiss handler for the Google Fit info dialog: runs the stored confirm callback, not the cancel
 * one, then toggles that dialog off.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class GoogleFitInfoDismissAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleGoogleFitInfoDialog(false)
    }
}

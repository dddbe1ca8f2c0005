/*
 * Handles cancel on the logout dialog. It runs the stored cancel callback if one is set, then
 * hides the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class LogoutCancelAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.displayLogoutDialog(
            show = false,
        )
    }

}

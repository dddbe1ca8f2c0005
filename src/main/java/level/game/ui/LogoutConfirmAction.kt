/*
 * Handles confirm on the logout dialog. It runs the stored confirm callback if one is set, then
 * hides the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class LogoutConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.displayLogoutDialog(
            show = false,
        )
    }

}

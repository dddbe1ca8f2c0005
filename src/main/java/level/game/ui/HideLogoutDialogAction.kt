/*
 * Hides the logout dialog and passes null for its message and event callback; unlike the cancel
 * and confirm actions, it runs no stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class HideLogoutDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.displayLogoutDialog(
            show = false,
            message = null,
            onEvent = null,
        )
    }

}

/*
 * Dismiss-button handler for the subscription cancel dialog: runs any stored cancel callback, then
 * calls displaySubscriptionCancelDialog with shouldDismiss false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class SubscriptionCancelDismissAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.displaySubscriptionCancelDialog(
            shouldDismiss = false
        )
    }
}

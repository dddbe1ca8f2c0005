/*
 * Confirm-button handler for the subscription cancel dialog: runs any stored confirm callback,
 * then calls displaySubscriptionCancelDialog with shouldDismiss false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class SubscriptionCancelConfirmAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.displaySubscriptionCancelDialog(
            shouldDismiss = false
        )
    }
}

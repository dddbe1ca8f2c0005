/*
 * Calls displaySubscriptionCancelDialog with shouldDismiss false and null for both
 * onSubscriptionCanceled and onCancellationFailed, running no stored dialog callback first.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class OpenSubscriptionCancelDialogAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.displaySubscriptionCancelDialog(
            shouldDismiss = false,
            onSubscriptionCanceled = null,
            onCancellationFailed = null
        )
    }
}

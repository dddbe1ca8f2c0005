/*
 * Retry handler for the error dialog: it runs the pending confirm callback, if one is set, and
 * then hides the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class RetryErrorAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleAffirmationErrorDialog(isVisible = false)
    }
}

/*
 * Runs the pending confirm callback, if one is set, and then hides the sleep skip dialog using the
 * defaulted toggle.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class SleepDialogConfirmAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleSkippingSleepDialog(isVisible = false)
    }
}

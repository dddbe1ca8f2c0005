/*
 * Runs the pending cancel callback, if one is set, and then hides the sleep skip dialog using the
 * defaulted toggle.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class SleepDialogCancelAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleSkippingSleepDialog(isVisible = false)
    }
}

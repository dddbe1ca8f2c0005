/*
 * Hides the sleep skip dialog by passing two nulls and false, without running either stored
 * callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class SleepDialogCloseAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleSkippingSleepDialog(null, null, false)
    }
}

/*
 * Runs the pending cancel callback, if one is set, and then hides the meditation skip dialog,
 * passing null for both other arguments.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class MeditationDialogCancelAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleSkippingMeditationDialog(null, null, false)
    }
}

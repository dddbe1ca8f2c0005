/*
 * Closes the steps target dialog with state 0 and null for showReset and doNotDeactivate. It does
 * not call setStepsTargetAction.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class ResetStepsTargetAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleStepsTargetDialog(
            state = 0,
            show = false,
            showReset = null,
            doNotDeactivate = null,
        )
    }

}

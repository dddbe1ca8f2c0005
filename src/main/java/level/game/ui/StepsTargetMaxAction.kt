/*
 * Closes the steps target dialog with state 1000 and null for showReset and doNotDeactivate,
 * without storing any target.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class StepsTargetMaxAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleStepsTargetDialog(
            state = 1000,
            show = false,
            showReset = null,
            doNotDeactivate = null,
        )
    }

}

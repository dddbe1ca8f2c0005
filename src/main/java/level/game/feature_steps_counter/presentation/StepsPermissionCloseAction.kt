/*
 * Handles closing the steps permission dialog. It runs the supplied screen-close callback first,
 * then hides the dialog through LevelContext.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext

private class StepsPermissionCloseAction(
    private val closeScreen: () -> Unit,
    private val levelContext: LevelContext,
) : () -> Unit {

    override fun invoke() {
        closeScreen()
        levelContext.toggleStepsPermissionDialog(false)
    }
}

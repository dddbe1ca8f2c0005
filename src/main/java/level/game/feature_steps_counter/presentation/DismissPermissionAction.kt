/*
 * Closes the screen via the supplied callback, then hides the steps permission dialog, without
 * logging anything or requesting permissions.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext

internal class DismissPermissionAction(
    private val closeScreen: () -> Unit,
    private val levelContext: LevelContext
): (() -> Unit) {

    override fun invoke() {
        closeScreen()
        levelContext.toggleStepsPermissionDialog(false)
    }
}

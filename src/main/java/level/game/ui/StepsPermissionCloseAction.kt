/*
 * Hides the steps permission dialog by passing false and two nulls, without running any stored
 * callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class StepsPermissionCloseAction(
        private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleStepsPermissionDialog(false, null, null)
    }
}

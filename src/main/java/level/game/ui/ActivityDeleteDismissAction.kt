/*
 * Hides the activity-delete dialog, passing null for both extra arguments, without running stored
 * callbacks.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class ActivityDeleteDismissAction(private val levelContext: LevelContext) : Function0<Unit> {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(false, null, null)
    }
}

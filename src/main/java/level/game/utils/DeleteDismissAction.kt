/*
 * Closes the activity delete dialog, passing no callbacks.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

/** Dismisses the activity delete dialog. */
class DeleteDismissAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(false)
    }
}

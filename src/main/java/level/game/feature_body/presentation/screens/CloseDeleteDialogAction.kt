/*
 * Callback that hides the activity delete dialog by passing false to toggleActivityDeleteDialog on
 * the held LevelContext.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal class CloseDeleteDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(false)
    }
}

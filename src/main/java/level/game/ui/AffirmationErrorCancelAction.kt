/*
 * Runs the stored cancel callback when present, then hides the affirmation-error dialog through
 * its named isVisible argument.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AffirmationErrorCancelAction(private val levelContext: LevelContext) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleAffirmationErrorDialog(isVisible = false)
    }
}

/*
 * Hides the affirmation-error dialog by passing false last, after two nulls, without running
 * stored callbacks.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class AffirmationErrorDismissAction(private val levelContext: LevelContext) : Function0<Unit> {
    override fun invoke() {
        levelContext.toggleAffirmationErrorDialog(null, null, false)
    }
}

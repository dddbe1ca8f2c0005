/*
 * Callable that hides the premium download dialog by passing false to the level context.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class ToggleDownloadPremiumDialogAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}

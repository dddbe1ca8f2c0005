/*
 * Callable that hides the premium-only download dialog by passing false to the shared LevelContext
 * toggle.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class CloseDownloadPremiumDialog(
    private val levelContext: LevelContext,
) : () -> Unit {
    override operator fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}

/*
 * Closes the premium-only download dialog by toggling it off, passing only the false flag.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal class ToggleDownloadPremiumDismissAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}

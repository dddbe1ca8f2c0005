/*
 * Hides the premium-community dialog and passes null for its event callback and message; no stored
 * confirm or cancel callback runs.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class HidePremiumCommunityDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.displayPremiumRequiredForCommunityDialog(
            show = false,
            onEvent = null,
            message = null,
        )
    }

}

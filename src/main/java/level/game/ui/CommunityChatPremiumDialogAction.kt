/*
 * Function object that hides the premium-required community dialog by passing false and null
 * callbacks.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CommunityChatPremiumDialogAction(
    private val levelContext: LevelContext
) : () -> Unit {

    override fun invoke() {
        levelContext.displayPremiumRequiredForCommunityDialog(
            false,
            null,
            null
        )
    }
}

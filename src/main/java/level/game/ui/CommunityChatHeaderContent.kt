/*
 * Composable function object that renders CommunityChatHeader with the back callback, whether the
 * user's premium status equals PREMIUM, and an action that opens the premium-required dialog.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.EventHelper

internal class CommunityChatHeaderContent(
    private val eventHelper: EventHelper,
    private val onBack: () -> Unit,
    private val levelContext: LevelContext,
    private val typography: Typography,
    private val navigateToPayment: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CommunityChatHeader(
            eventHelper,
            onBack,
            levelContext.userPremiumStatus.value == LevelUserType.PREMIUM,
            {
                // Confirming navigates to payment, and dismissing hides the dialog by calling it
                // again with false and null callbacks.
                levelContext.displayPremiumRequiredForCommunityDialog(
                    true,
                    { navigateToPayment() },
                    { levelContext.displayPremiumRequiredForCommunityDialog(false, null, null) }
                )
            },
            typography
        )
    }
}

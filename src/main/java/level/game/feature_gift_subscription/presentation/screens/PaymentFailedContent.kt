/*
 * Supplies animated-visibility content that shows PaymentFailedBottomDialog pinned to the top
 * centre of an enclosing box. Both dialog actions first send ResetFailedPaymentState through
 * onEvents; setting up a new card then also navigates back, while reloading only resets.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import level.game.feature_gift_a_subscription.presenation.screens.PaymentFailedBottomDialog
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class PaymentFailedContent(
    private val onEvents : (GiftSubscriptionEvents) -> Unit,
    private val goBack : () -> Unit,
    private val boxScope : BoxScope,
    private val typography: Typography,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(
        p1: AnimatedVisibilityScope
    ) {
        PaymentFailedBottomDialog(
            setupNewCard = {
                onEvents(GiftSubscriptionEvents.ResetFailedPaymentState)
                goBack()
            },
            modifier = boxScope.run { Modifier.align(Alignment.TopCenter) },
            reloadFailedPayment = {
                onEvents(GiftSubscriptionEvents.ResetFailedPaymentState)
            },
            typography = typography,
        )
    }
}

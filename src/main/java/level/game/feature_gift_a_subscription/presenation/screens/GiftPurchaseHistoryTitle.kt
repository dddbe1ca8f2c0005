/*
 * Draws the fixed purchase history heading in white text, using the titleMedium style from the
 * typography supplied at construction.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class GiftPurchaseHistoryTitle(
    private val typography: Typography,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "Your Purchase History",
            style = typography.titleMedium,
            color = Color.White
        )
    }
}

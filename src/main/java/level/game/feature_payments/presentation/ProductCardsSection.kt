/*
 * Shows the premium expiry row and the recurring product cards on the payment screen, along with
 * plain getters and setters for MutableState values. ProductCardsSection keeps only recurring
 * products and picks one card variant from the dynamic UI list. Each card gets a selected flag by
 * comparing its productId with the state's selectedProductId, and user actions go back through
 * onEvent.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.ui.darkBackground
import level.game.level_dynamic_rendering.data.RenderType
import level.game.level_resources.R

// Premium user label and product cards section of the payment screen,
// plus small state helpers used by the payment page.

private fun readPaymentPageFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writePaymentPageFlag(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readPaymentPageProductCard(state: MutableState<ProductCardDetails>): ProductCardDetails {
    return state.value
}

/**
 * Shows a label, then validTill exactly as passed, inside a dark rounded pill; the date is not
 * formatted here.
 */
@Composable
internal fun PremiumUserData(validTill: String, typography: Typography) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpacerWidth5()
        Text(
            text = stringResource(R.string.premium_user_expiry),
            color = Color(0xFFCDCDCD),
            style = typography.bodyLarge
        )
        SpacerWidth10()
        // The border and the background use the same 9.dp rounded shape, so the fill stays inside
        // the outline.
        Box(
            modifier = Modifier
                .border(
                    1.dp, Color.DarkGray, shape = RoundedCornerShape(9.dp)
                )
                .background(darkBackground, shape = RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = validTill,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                color = Color.White,
                style = typography.bodyLarge
            )
        }
    }
}

@Composable
private fun ProductCardsSection(
    typography: Typography,
    state: PaymentPageState,
    cardHeight: Dp,
    onEvent: (PaymentPageEvents) -> Unit
) {
    // Cards are stacked with a fixed 30.dp gap; if no products pass the filter, the column is
    // empty.
    Column(verticalArrangement = Arrangement.spacedBy(30.dp), horizontalAlignment = Alignment.Start) {
        // Only products whose pricingType exactly equals "RECURSIVE" are drawn; every other
        // pricing type is skipped.
        state.productCardDetails.filter { it.pricingType == "RECURSIVE" }.forEach { productDetails ->
            val data = state.dynamicUiList?.firstOrNull { it.render == RenderType.PAYMENT_PRODUCT_CARD_ICON.value }

            // The lookup does not depend on the product, so every card uses the same variant; a
            // null list or no matching entry draws no cards at all.
            data?.let {
                // Any indexId other than 1 or 2 falls through the when and draws nothing for that
                // product.
                when (it.indexId) {
                    1 -> {
                        // isSelected is true only when the ids match, so at most one card is
                        // highlighted unless ids repeat.
                        ProductPaymentDetailsCardVariant1(
                            typography = typography,
                            productDetails = productDetails,
                            isSelected = productDetails.productId == state.selectedProductId,
                            onEvent = onEvent,
                            cardHeight = cardHeight
                        )
                    }

                    2 -> {
                        ProductPaymentDetailsCardVariant2(
                            typography = typography,
                            productDetails = productDetails,
                            isSelected = productDetails.productId == state.selectedProductId,
                            onEvent = onEvent,
                            cardHeight = cardHeight
                        )
                    }
                }
            }
        }
    }
}

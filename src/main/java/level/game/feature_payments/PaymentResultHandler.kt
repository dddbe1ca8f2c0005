/*
 * Reacts to the current payment state after a purchase attempt on the upsell page. It first finds
 * the card details of the selected product, then, depending on the state, logs analytics events,
 * updates user properties and navigates to the failure, success or pending screen. Both state
 * holders are read when the function runs, and any other payment state does nothing.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import level.game.feature_payments.presentation.PaymentPageState
import level.game.feature_payments.presentation.UpsellPageState
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.extensions.safeNavigate

internal suspend fun handlePaymentResult(
    eventHelper: EventHelper,
    navController: NavHostController,
    productState: State<PaymentPageState>,
    upsellState: State<UpsellPageState>
) {
    // This is null when no card's productId matches the selected id, so every use below falls back
    // to a default, such as "INR" for currency or an empty price string.
    val productCardDetails =
        productState.value.productCardDetails.firstOrNull { it.productId == upsellState.value.selectedProductId }

    when (productState.value.currentPaymentState) {
        ProductState.PAYMENT_FAILED -> {

            // Any product id outside these three gives an empty plan name instead of failing the
            // event.
            val planName = when (upsellState.value.selectedProductId) {
                "level.game.monthly" -> "Monthly"
                "level.game.halfyear" -> "Six Months"
                "level.game.annual" -> "Yearly"
                else -> ""
            }

            // Only a missing card gives an empty planINRPrice here, because orEmpty turns the null
            // price text into an empty string.
            eventHelper.paymentEvent(
                planName = planName,
                planPrice = productCardDetails?.priceWithSymbol ?: "",
                planINRPrice = productCardDetails?.planPrice?.toString().orEmpty(),
                planCurrency = productCardDetails?.currency ?: "INR",
                paymentStatus = EventHelper.PaymentStatus.Failed,
                paymentScreen = "Upsell Page"
            )

            navController.safeNavigate(
                Screens.PaymentFailureScreen,
                PaymentFailureNavOptions
            )
        }

        ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {

            // Unlike the payment events, planPrice.toString() on a null price gives the text
            // "null" rather than an empty string.
            eventHelper.logFacebookPurchaseEvent(
                amount = productCardDetails?.planPrice.toString(),
                currency = productCardDetails?.currency ?: "INR",
                productId = productCardDetails?.productId ?: ""
            )

            eventHelper.logFirebasePurchaseEvent(
                amount = productCardDetails?.planPrice.toString(),
                currency = productCardDetails?.currency ?: "INR",
                productId = productCardDetails?.productId ?: ""
            )

            // The currency of the matched card and a logger built from the same card details,
            // event helper and upsell state go to getPriceInINR, with an empty currency when no
            // card matched.
            getPriceInINR(
                productCardDetails?.currency ?: "",
                PaymentEventLogger(productCardDetails, eventHelper, upsellState)
            )

            // The stored renewal date and today's date are both parsed with this one pattern, so
            // both must be written in yyyy/MM/dd form.
            val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

            var updatedPaymentDate: Date? = null
            // A null or empty renewal date skips parsing, and text that fails to parse leaves the
            // date null, which leads to the branch without "Premium Till".
            if (productState.value.updatePaymentDate.isNullOrEmpty().not())
                updatedPaymentDate = try {
                    formatter.parse(productState.value.updatePaymentDate ?: "") as Date
                } catch (e: Exception) {
                    null
                }

            var startDate: Date? = null
            val todaysDate = getTodaysDate(format = "yyyy/MM/dd")
            // If today's date is missing or unparseable, startDate stays null and "Premium
            // Started" below falls back to the current time.
            if (todaysDate.isNullOrEmpty().not()) {
                try {
                    startDate = formatter.parse(todaysDate ?: "") as Date
                } catch (e: Exception) {
                    //suppress error
                }
            }

            // With a parsed renewal date, the user is marked premium with end and start dates.
            // Otherwise only the user type is set, and both paths open the success screen with the
            // same options.
            updatedPaymentDate?.let {
                val userProperties = mapOf(
                    "User Type" to LevelUserType.PREMIUM,
                    "Premium Till" to it,
                    "Premium Started" to (startDate ?: Date())
                )
                eventHelper.updateUserDetails(userProperties)
                navController.safeNavigate(
                    Screens.PaymentSuccessScreen,
                    PaymentSuccessNavOptions
                )
            } ?: run {
                val userProperties = mapOf(
                    "User Type" to LevelUserType.PREMIUM
                )
                eventHelper.updateUserDetails(userProperties)
                navController.safeNavigate(
                    Screens.PaymentSuccessScreen, PaymentSuccessNavOptions
                )
            }
        }

        ProductState.PRODUCT_STATE_PENDING -> {

            // The pending branch maps plan names in the same way as the failure branch and differs
            // only in the event status and the screen it opens.
            val planName = when (upsellState.value.selectedProductId) {
                "level.game.monthly" -> "Monthly"
                "level.game.halfyear" -> "Six Months"
                "level.game.annual" -> "Yearly"
                else -> ""
            }

            eventHelper.paymentEvent(
                planName = planName,
                planPrice = productCardDetails?.priceWithSymbol ?: "",
                planINRPrice = productCardDetails?.planPrice?.toString().orEmpty(),
                planCurrency = productCardDetails?.currency ?: "INR",
                paymentStatus = EventHelper.PaymentStatus.Pending,
                paymentScreen = "Upsell Page"
            )

            navController.safeNavigate(
                Screens.PaymentPendingScreen,
                PaymentPendingNavOptions
            )
        }

        else -> {}
    }
}

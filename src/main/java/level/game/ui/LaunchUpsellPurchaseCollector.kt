/*
 * Handles a completed upsell purchase. When plan details are loaded, it logs a success payment
 * event. It then builds a save request for the annual product from the Play purchase, signs the
 * order id and purchase state into a JWT, and saves the request through the payment repository. On
 * a successful save, the stored user gets the premium_till returned by the server. Whatever the
 * outcome, the home screen state is then marked purchased.
 */
package level.game.ui

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_payments.data.PaymentSaveRequest
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.networking.Status

internal class LaunchUpsellPurchaseCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<Purchase?> {
    override suspend fun emit(value: Purchase?) {
        // A null emission carries no purchase and changes nothing.
        if (value == null) return
        viewModel._homeScreenState.value.upsellPlanDetails?.let { upSellPlan ->
            viewModel.eventHelper.paymentEvent(
                "Upsell Payment",
                planPrice = upSellPlan.discountedPrice ?: "",
                planINRPrice = upSellPlan.discountedPrice ?: "",
                planCurrency = upSellPlan.currency,
                paymentStatus = EventHelper.PaymentStatus.Success,
                paymentScreen = "Today"
            )
        }
        // productId is fixed to the annual product rather than read from the purchase.
        val finalPaymentSaveRequest = PaymentSaveRequest(
            orderId = value.orderId ?: "",
            packageName = value.packageName,
            productId = "level.game.annual",
            purchaseTime = value.purchaseTime,
            purchaseState = value.purchaseState,
            purchaseToken = value.purchaseToken,
            quantity = value.quantity,
            acknowledged = value.isAcknowledged,
            obfuscatedAccountId = value.accountIdentifiers?.obfuscatedAccountId ?: "",
            obfuscatedProfileId = value.accountIdentifiers?.obfuscatedProfileId ?: ""
        )
        val jwtKey = viewModel.jwtBuilder.createJwt(
            mapOf(
                "order_id" to finalPaymentSaveRequest.orderId,
                "transaction_status" to value.purchaseState
            )
        )
        val savePaymentResponse =
            viewModel.levelPaymentRepository.savePaymentDetails(
                jwtToken = jwtKey,
                paymentSaveRequest = finalPaymentSaveRequest
            )
        when (savePaymentResponse.status) {
            Status.SUCCESS -> {
                // Only the first returned user's premium_till is copied into the stored user; its
                // other fields come from the current home state.
                viewModel.userRepository.updateData(
                    viewModel._homeScreenState.value.currentUser.copy(
                        premium_till = savePaymentResponse.data!!.data.user[0].premium_till
                    )
                )
            }

            else -> {
                //do nothing
            }
        }
        // This runs after both branches, so a failed save still sets the purchased state.
        viewModel._homeScreenState.update {
            it.copy(
                upsellPurchaseState = PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED
            )
        }
    }
}

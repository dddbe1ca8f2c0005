/*
 * Records each non-null purchase with the backend and applies the premium state that comes back.
 * emit starts a Today structure fetch, builds a PaymentSaveRequest, signs the order id and
 * purchase state into a JWT and saves both through the payment repository. On SUCCESS it marks the
 * page purchased and acknowledged, stores premium_till in user data and in the level context, and
 * resets the processor's flows. Any other status returns before those last steps.
 */
package level.game.feature_payments.presentation

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_payments.data.PaymentSaveRequest
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.SubscriptionType
import level.game.level_core.networking.Status

class PurchaseCollector(private val scope: CoroutineScope, private val model: PaymentsViewModel) : FlowCollector<Purchase?> {
    override suspend fun emit(value: Purchase?) {
        // Null emissions are skipped, so a null value from the purchase flow starts no fetch and
        // no save.
        value ?: return
        
        // Runs in its own coroutine, so saving the payment below does not wait for the Today structure.
        scope.launch {
            model.fetchTodayDynamicStructure()
        }
        
        // The product id comes from the page's current selection, not from the Purchase. A missing
        // order id or missing account identifiers become empty strings.
        val paymentSaveRequest = PaymentSaveRequest(
            orderId = value.orderId ?: "",
            packageName = value.packageName,
            productId = model._paymentPageState.value.selectedProductId,
            purchaseTime = value.purchaseTime,
            purchaseState = value.purchaseState,
            purchaseToken = value.purchaseToken,
            quantity = value.quantity,
            acknowledged = value.isAcknowledged,
            obfuscatedAccountId = value.accountIdentifiers?.obfuscatedAccountId ?: "",
            obfuscatedProfileId = value.accountIdentifiers?.obfuscatedProfileId ?: ""
        )
        
        val jwt = model.jwtBuilder.createJwt(
            mapOf(
                "order_id" to paymentSaveRequest.orderId,
                "transaction_status" to value.purchaseState
            )
        )
        
        val resource = model.levelPaymentRepository.savePaymentDetails(
            jwtToken = jwt,
            paymentSaveRequest = paymentSaveRequest
        )
        when (resource.status) {
            Status.SUCCESS -> {
                // The first user's premium_till is written to the page. When it is null, the page
                // stores an empty string, but user data keeps the null.
                model._paymentPageState.update {
                    it.copy(
                        currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED,
                        updatePaymentDate = resource.data!!.data.user[0].premium_till ?: ""
                    )
                }
                model.userDataRepository.updateData(
                    model.currentUserData.value.copy(premium_till = resource.data!!.data.user[0].premium_till)
                )
                
            }
            
            // Any other status leaves the premium state and the flows untouched
            else -> return
        }
        // This step is reached only after SUCCESS, and it passes a fixed SubscriptionType(1, "",
        // "").
        resource.data?.data?.user?.getOrNull(0)?.premium_till?.let {
            model.levelContext.updateUserPremiumStatus(it, subscriptionType = SubscriptionType(1,"",""))
        }
        // The flows are reset only after a successful save.
        model.paymentProcessor.resetTheFlows(model._paymentPageState.value.selectedProductId)
    }
}

/*
 * Starts a purchase for the selected product and then watches how it turns out. handle picks the
 * plan whose offer id goes to the billing flow and launches that flow. It then starts two
 * coroutines in the given scope: one collects new purchases and the other collects payment
 * failures.
 */
package level.game.feature_payments.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuyClickedHandler(
    private val event: PaymentPageEvents,
    private val model: PaymentsViewModel
) {
    suspend fun handle(scope: CoroutineScope) {
        // The cast throws ClassCastException for any other PaymentPageEvents subtype, so callers
        // must pass only OnBuyClicked.
        val buyEvent = event as PaymentPageEvents.OnBuyClicked
        val selectedPlanDetails = if (!buyEvent.isFromUpsell)
            model._paymentPageState.value.productCardDetails.firstOrNull {
                it.productId == model._paymentPageState.value.selectedProductId
            }
        else {
            // From the upsell page the recommended plan is used when it is the selected one
            if (model._upsellPageState.value.recommendedPlan?.productId != model._paymentPageState.value.selectedProductId)
                model._paymentPageState.value.productCardDetails.firstOrNull {
                    it.productId == model._paymentPageState.value.selectedProductId
                }
            else
                model._upsellPageState.value.recommendedPlan
        }
        // If no plan matches, or the plan has no offer id, an empty offer token is passed to
        // launchBillingFlow.
        val applicableOfferId = selectedPlanDetails?.applicableOfferId ?: ""
        model.paymentProcessor.launchBillingFlow(
            activity = buyEvent.activity,
            productId = model._paymentPageState.value.selectedProductId,
            userHash = model.currentUserData.value.uuid.toString(),
            offerToken = applicableOfferId
        )
        scope.launch {
            PurchaseObserver(model).run(this)
        }
        scope.launch {
            PaymentFailedObserver(model).run()
        }
    }
}

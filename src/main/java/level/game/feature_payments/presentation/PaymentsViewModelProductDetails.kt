/*
 * Loads one product's details from the payment processor, taking the first emitted value, and
 * merges it into the payment page state. In-app products are cached in a map keyed by product id.
 * Subscriptions become display cards that are added once each. Along the way the code may flag an
 * applied offer and make the first discounted card the recommended plan. Once every subscription
 * id has a card, discounted cards are moved ahead of the rest.
 */
package level.game.feature_payments.presentation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.feature_payments.data.toDisplayingCard

internal suspend fun PaymentsViewModel.loadProductDetails(
    productType: String,
    productId: String,
    offerId: String,
    recommendedPlanProdId: String
) {
    // Any product type other than "inapp" is handled as a subscription.
    if (productType == "inapp") {
        // Caching for InApp
        paymentProcessor.getProductDetails(productId)?.first()?.let {
            // Adding the pair to the map replaces any earlier entry for the same product id.
            _paymentPageState.update { state ->
                state.copy(
                    inAppProductDetails = state.inAppProductDetails + (productId to it)
                )
            }
        }
    } else {
        // A null flow, or a null first value, leaves the state unchanged.
        paymentProcessor.getProductDetails(productId)?.first()?.let { productDetails ->
            val matchingPricingPhase = productDetails.subscriptionOfferDetails?.firstOrNull {
                (it?.offerId?.contains(offerId) ?: false)
            }
            // The offer-applied flag is only ever set to true here and never cleared.
            if (matchingPricingPhase != null) {
                _paymentPageState.update {
                    it.copy(showOfferAppliedState = true)
                }
            }
            // Cards are compared by equality, so loading the same product again does not add a
            // duplicate.
            if (!_paymentPageState.value.productCardDetails.contains(
                    productDetails.toDisplayingCard(
                        offerId,
                        recommendedPlanProdId
                    )
                )
            ) {
                _paymentPageState.update {
                    it.copy(
                        productCardDetails = it.productCardDetails + listOf(
                            productDetails.toDisplayingCard(
                                offerId,
                                recommendedPlanProdId
                            )
                        )
                    )
                }
            }

            // Whatever the recommendedPlanProdId argument says, the recommended plan becomes the
            // first discounted card in the current list order.
            if (_paymentPageState.value.productCardDetails.any {
                    it.offerDiscount > 0
                }) {
                _paymentPageState.update {
                    it.copy(
                        recommendedPlanProdId = _paymentPageState.value.productCardDetails.first { it.offerDiscount > 0 }.productId
                    )
                }
            }

            // Sorting happens only once the card count equals the number of subscription ids,
            // which happens when the last load finishes.
            if (_paymentPageState.value.subProductIds.size == _paymentPageState.value.productCardDetails.size) {
                if (_paymentPageState.value.productCardDetails.any {
                        it.offerDiscount > 0
                    }) {
                    _paymentPageState.update {
                        it.copy(
                            productCardDetails = _paymentPageState.value.productCardDetails.sortedByDescending {
                                // Sorting on a Boolean in descending order puts discounted cards
                                // first and keeps the order within each group; for example, A(0),
                                // B(10), C(5) becomes B, C, A.
                                it.offerDiscount > 0
                            }
                        )
                    }
                }
            }
        }
    }
}

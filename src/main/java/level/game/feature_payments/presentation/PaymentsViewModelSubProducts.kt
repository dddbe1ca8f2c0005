/*
 * Requests subscription details for each sub product id in the page state, passing both parts of
 * the offer token pair.
 */
package level.game.feature_payments.presentation

internal fun PaymentsViewModel.fetchSubProductDetails(offerToken: Pair<String, String>) {
    _paymentPageState.value.subProductIds.forEach { subProductId ->
        getProductDetailsByProductIds(
            offerToken.first,
            "subs",
            offerToken.second,
            subProductId
        )
    }
}

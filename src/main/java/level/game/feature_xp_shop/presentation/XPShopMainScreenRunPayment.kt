/*
 * Action that calls the supplied payment navigation callback and adds no logic of its own.
 */
package level.game.feature_xp_shop.presentation

private class XPShopMainScreenRunPayment(
    private val navigateToPaymentPage: () -> Unit,
): () -> Unit {
    override fun invoke() {
        navigateToPaymentPage()
    }
}

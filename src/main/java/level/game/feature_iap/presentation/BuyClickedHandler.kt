/*
 * Launches billing for the clicked product and feeds each emitted payment state to a
 * PaymentStateCollector on the same view model.
 */
package level.game.feature_iap.presentation

internal class BuyClickedHandler(
    private val viewModel: IapViewModel,
    private val event: IapSectionEvents
) {
    suspend fun execute() {
        viewModel.iapUseCase.launchBillingFlow(
            (event as IapSectionEvents.OnBuyClicked).productId,
            event.activity,
            ""
        ).collect(PaymentStateCollector(viewModel))
    }
}

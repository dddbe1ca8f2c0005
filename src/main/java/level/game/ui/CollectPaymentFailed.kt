/*
 * Feeds each payment-failed flag from the revenue mapper to UpsellPaymentFailedCollector.
 */
package level.game.ui

suspend fun collectPaymentFailed(viewModel: HomeViewModel) {
    viewModel.revenueMapper.hasPaymentFailed()
        .collect(UpsellPaymentFailedCollector(viewModel))
}

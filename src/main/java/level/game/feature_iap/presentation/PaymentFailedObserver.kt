package level.game.feature_iap.presentation

// Observes whether the payment has failed and updates the state accordingly
internal class PaymentFailedObserver(private val viewModel: IapViewModel) {
    /**
     * Suspends for as long as the failure flow keeps emitting.
     */
    suspend fun execute() {
        viewModel.iapUseCase.hasPaymentFailed().collect(PaymentFailedCollector(viewModel))
    }
}

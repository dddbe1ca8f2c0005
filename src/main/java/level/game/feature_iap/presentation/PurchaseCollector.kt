/*
 * Handles each new purchase: a non-null one is reported to the use case, then the screen gets the
 * passed-in state and an expiry date, while null is ignored.
 */
package level.game.feature_iap.presentation

import com.android.billingclient.api.Purchase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor

internal class PurchaseCollector(
    private val viewModel: IapViewModel,
    private val purchaseState: PaymentProcessor.ProductState
) : FlowCollector<Purchase?> {
    override suspend fun emit(value: Purchase?) {
        // A missing response or IAP id is sent as the text "null", because toString accepts a null
        // receiver.
        value?.let { purchase ->
            viewModel.iapUseCase.onIapPurchaseSuccessful(
                purchase,
                "level.game.courses",
                viewModel._iapDescriptionScreenState.value.iapDataResponse?.iapData?.id.toString()
            )
            // The purchase is valid for 30 days from now
            val newDate = LocalDateTime.now().plusDays(30)
            // The date is written day first, with two-digit day and month and a four-digit year,
            // and the time of day is dropped.
            val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
            viewModel._iapDescriptionScreenState.update {
                it.copy(
                    purchaseState = purchaseState,
                    purchasedIapExpiryDate = newDate.format(dateFormat)
                )
            }
        }
    }
}

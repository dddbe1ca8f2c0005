/*
 * Starts the payment-failure watch as a coroutine in the view model's scope.
 */
package level.game.feature_gift_a_subscription.presenation

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

/** Launches the long-lived payment-failure listener in viewModelScope. */
internal class PaymentFailureLauncher(
    private val model: GiftSubscriptionViewModel,
    private val productId: String,
) {
    fun start() {
        // Returns without waiting; the watch is cancelled along with viewModelScope.
        model.viewModelScope.launch { PaymentFailureWatcher(model, productId).run() }
    }
}

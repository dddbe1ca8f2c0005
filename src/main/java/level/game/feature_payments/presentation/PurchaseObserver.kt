/*
 * Collects new purchases into a PurchaseCollector and hands it the scope its Today structure
 * fetches launch in.
 */
package level.game.feature_payments.presentation

import kotlinx.coroutines.CoroutineScope

class PurchaseObserver(private val model: PaymentsViewModel) {
    suspend fun run(scope: CoroutineScope) {
        val collector = PurchaseCollector(scope, model)
        model.paymentProcessor.newPurchasesDetails.collect(collector)
    }
}

/*
 * Logs a debug message under the StarterKitsScreen tag, then calls the wrapped navigation
 * callback.
 */
package level.game.feature_iap.presentation

import android.util.Log

class NavigateToPaymentAction(
    private val navigateToPaymentPage: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        Log.d("StarterKitsScreen", "navigateToPaymentPage")
        navigateToPaymentPage()
    }
}

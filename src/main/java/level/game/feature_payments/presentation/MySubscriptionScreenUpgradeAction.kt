/*
 * When invoked, passes the fixed label "Upgrade plan" to the constructor's callback.
 */
package level.game.feature_payments.presentation

internal class MySubscriptionScreenUpgradeAction(private val navigateToPaymentPage:(String) -> Unit)  : () -> Unit {
    override fun invoke() {

        navigateToPaymentPage("Upgrade plan")
    }
}

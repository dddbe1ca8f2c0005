/*
 * When invoked, passes the fixed label "Cancel Subscription" to the constructor's callback.
 */
package level.game.feature_payments.presentation

internal class MySubscriptionScreenCancelAction(private val onCancelSubscription:(String) -> Unit)  : () -> Unit {
    override fun invoke() {

        onCancelSubscription("Cancel Subscription")
    }
}

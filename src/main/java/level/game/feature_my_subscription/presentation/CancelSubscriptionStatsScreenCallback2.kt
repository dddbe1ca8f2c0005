/*
 * A private callback object whose invoke is empty, so calling it has no effect.
 */
package level.game.feature_my_subscription.presentation

private object CancelSubscriptionStatsScreenCallback2 : () -> Unit {
    override fun invoke() {}
}

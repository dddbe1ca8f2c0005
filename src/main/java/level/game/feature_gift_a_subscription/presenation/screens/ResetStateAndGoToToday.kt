/*
 * Turns reset-and-navigate into a no-argument callback. It sends ResetState to onEvent first and
 * then calls goToToday, so the screen's state is cleared before moving on.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ResetStateAndGoToToday(
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val goToToday: () -> Unit
) : () -> Unit {

    override fun invoke() {
        invokeReset()
    }

    private fun invokeReset() {
        onEvent(GiftSubscriptionEvents.ResetState)
        goToToday()
    }
}

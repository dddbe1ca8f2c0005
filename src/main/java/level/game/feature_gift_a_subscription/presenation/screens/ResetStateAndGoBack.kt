/*
 * Turns reset-and-leave into a no-argument callback. It sends ResetState to onEvent first and then
 * calls goBack, so state is cleared before navigating away.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ResetStateAndGoBack(
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val goBack: () -> Unit
) : () -> Unit {

    override fun invoke() {
        invokeReset()
    }

    private fun invokeReset() {
        onEvent(GiftSubscriptionEvents.ResetState)
        goBack()
    }
}

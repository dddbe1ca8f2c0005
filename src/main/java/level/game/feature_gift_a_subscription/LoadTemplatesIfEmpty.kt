/*
 * Asks the view model to load gift templates, with the activity as context, only while the current
 * state holds no templates.
 */
package level.game.feature_gift_a_subscription

import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

class LoadTemplatesIfEmpty(
    private val viewModel: GiftSubscriptionViewModel,
    private val activity: Activity,
    private val stateDelegate: State<GiftASubscriptionState>,
) {
    fun invoke() {
        // The state is read at each call, so calls after templates arrive do nothing, while an
        // empty result sends another request.
        val currentState by stateDelegate
        if (currentState.giftTemplates.isEmpty()) {
            viewModel.onEvent(
                GiftSubscriptionEvents.LoadTemplates(
                    context = activity,
                ),
            )
        }
    }
}

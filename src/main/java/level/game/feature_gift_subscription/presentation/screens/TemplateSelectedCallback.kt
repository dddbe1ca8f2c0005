/*
 * Turns a selected template string into a GiftSubscriptionEvents.OnTemplateSelected event and
 * hands it to the stored event handler.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.runtime.Immutable

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

@Immutable
internal class TemplateSelectedCallback(
    private val onEvents: (GiftSubscriptionEvents) -> Unit,
) {
    operator fun invoke(it: String) =
        onEvents(
            GiftSubscriptionEvents.OnTemplateSelected(it),
        )
}

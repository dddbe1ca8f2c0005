/*
 * Reads a gift history item's order id and returns it as a nullable value.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.data.GiftHistoryItem

private class GiftHistoryOrderIdKey : (GiftHistoryItem) -> Any? {
    override fun invoke(it: GiftHistoryItem): Any? = it.orderId
}

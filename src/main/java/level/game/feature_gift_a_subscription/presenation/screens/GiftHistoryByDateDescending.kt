/*
 * Orders gift history items newest first by their date.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.data.GiftHistoryItem

private class GiftHistoryByDateDescending<T> : Comparator<GiftHistoryItem> {
    /**
     * The arguments are swapped relative to an ascending comparison, so later dates sort earlier.
     */
    override fun compare(
        a: GiftHistoryItem,
        b: GiftHistoryItem,
    ): Int = compareValues(b.date, a.date)
}

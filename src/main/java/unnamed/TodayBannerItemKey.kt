/*
 * Turns a per-item key function into an index lookup that returns key(items[index]).
 */
package unnamed

import level.game.feature_today.data.WhatsNewBannerItem

private class TodayBannerItemKey(
    private val key: (WhatsNewBannerItem) -> Any,
    private val items: List<WhatsNewBannerItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return this.key(this.items[index])
    }
}

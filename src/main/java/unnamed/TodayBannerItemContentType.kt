/*
 * Turns a per-item content-type function into one keyed by index, applying it to items[index].
 */
package unnamed

import level.game.feature_today.data.WhatsNewBannerItem

private class TodayBannerItemContentType(
    private val contentType: (WhatsNewBannerItem) -> Any?,
    private val items: List<WhatsNewBannerItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return this.contentType(this.items[index])
    }
}

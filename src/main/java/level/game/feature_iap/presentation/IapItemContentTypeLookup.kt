/*
 * Turns a per-item content-type function into an index-based lookup over items; the index must be
 * in range.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapBannerState

class IapItemContentTypeLookup(
    private val contentType: (IapBannerState) -> Any?,
    private val items: List<IapBannerState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

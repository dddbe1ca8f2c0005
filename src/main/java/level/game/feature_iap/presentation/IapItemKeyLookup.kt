/*
 * Turns a per-item key function into an index-based lookup; the index must lie within items.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapBannerState

class IapItemKeyLookup(
    private val key: (IapBannerState) -> Any,
    private val items: List<IapBannerState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

/*
 * Orders IapBannerState items so purchased banners sort first, since false sorts before true;
 * every element must be an IapBannerState.
 */
package level.game.ui

import level.game.feature_iap.data.IapBannerState

class IapBannerStateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(!(o1 as IapBannerState).isPurchased, !(o2 as IapBannerState).isPurchased)
    }
}

/*
 * Draws one banner of a lazy list, chosen by its index. The item at that position supplies the
 * image, name and seen flag to TodayBannerItem. A click first passes the banner name to navigation
 * and then reports the item's seen parameter.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_today.data.WhatsNewBannerItem

internal class TodayBannerItemContent(
    private val items: List<WhatsNewBannerItem>,
    private val typography: Typography,
    private val boxSize: Dp,
    private val navigateToBannerScreen: (String) -> Unit,
    private val onTodayBannerItemSeen: (String) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val item = this.items[index]
        TodayBannerItem(
            imageUrl = item.imageUrl,
            title = item.bannerName,
            typography = this.typography,
            boxSize = this.boxSize,
            onClick = {
                this.navigateToBannerScreen(item.bannerName)
                this.onTodayBannerItemSeen(item.seenParam)
            },
            isSeen = item.isSeen,
        )
    }
}

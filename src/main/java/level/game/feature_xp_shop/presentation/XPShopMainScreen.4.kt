package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.XPShopOfferItem
import level.game.level_core.ui.levelCompactTypography

/*
 * Horizontal row of the offers that the XP shop shows for the player.
 */
@Composable
private fun XPShopOfferForYouList(
    typography: Typography = levelCompactTypography,
    offerList: List<XPShopOfferItem>,
    onNavigate: (Screens) -> Unit = {},
    onEvent: (XPShopEvents) -> Unit = {},
    state: XPShopState,
    eventHelper: EventHelper,
    cantBuy: () -> Unit
) {
    // Items run from the start edge. The 20dp padding sits inside the scrolling content, so the
    // first and last offers are inset only when scrolled to an end, and the 10dp gap goes only
    // between items.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        content = {
            items(offerList.size) {
                // One slot per entry in offerList, so an empty list draws an empty row.
                OfferForYouItem(typography, offerList, onNavigate, onEvent, state, eventHelper, cantBuy)
            }
        }
    )
}

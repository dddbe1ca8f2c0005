/*
 * Renders one page of the highlighted-offer pager. It picks the offer at the page index from the
 * state and passes it, with the shared callbacks and event helper, to IapBannerItem.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

private class XpShopContentHighlightedBannerPage(
    private val onEvent: (XPShopEvents) -> Unit,
    private val onNavigate: (Screens) -> Unit,
    private val typography: Typography,
    private val state: XPShopState,
    private val eventHelper: EventHelper,
    private val cantBuy: () -> Unit,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // This throws when page is not below highLightedOffer.size, so the pager's page count must
        // come from that same list, such as the size XpShopContentPageCount returns.
        val offer = state.highLightedOffer[page]
        IapBannerItem(
            onEvent = onEvent,
            onNavigate = onNavigate,
            typography = typography,
            highlightedOffer = offer,
            eventHelper = eventHelper,
            cantBuy = cantBuy,
        )
    }
}

/*
 * Renders one entry of the offers-for-you lazy list. It takes the offer at the given index and the
 * background colour for that position, then hands both to XPShopOfferCard. The class holds the
 * shared dependencies, so each item call needs only the scope and the index. The navigation, event
 * and cant-buy callbacks and the event helper pass through unchanged.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.XPShopOfferItem
import level.game.level_core.ui.darkBackground

internal class XPShopOfferForYouListItem(
    private val typography: Typography,
    private val offerList: List<XPShopOfferItem>,
    private val onNavigate: (Screens) -> Unit,
    private val onEvent: (XPShopEvents) -> Unit,
    private val state: XPShopState,
    private val eventHelper: EventHelper,
    private val cantBuy: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // This lookup throws IndexOutOfBoundsException when index is outside offerList, so the
        // list's item count must not exceed offerList.size.
        val offer = offerList[index]
        // Falls back to the dark background when no colour exists for this position
        val backgroundGradient = state.backgroundColors.getOrNull(index) ?: darkBackground
        XPShopOfferCard(
            typography = typography,
            xpShopOfferItem = offer,
            onNavigate = onNavigate,
            onEvent = onEvent,
            backgroundColor = backgroundGradient,
            eventHelper = eventHelper,
            cantBuy = cantBuy,
        )
    }
}

/*
 * Indexed lazy-list item content that renders one offer card per index and passes the navigation
 * and event callbacks unchanged to PerformanceOfferCard.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.constants.Screens
import level.game.level_core.data.XPShopOfferItem

internal class PerformanceOfferForYouItem(
    private val typography: Typography,
    private val offerList: List<XPShopOfferItem>,
    private val onNavigate: (Screens) -> Unit,
    private val onEvent: (PerformanceEvents) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        PerformanceOfferCard(
            modifier = Modifier,
            typography = typography,
            performanceOfferItem = offerList[p2],
            onNavigate = onNavigate,
            onEvent = onEvent
        )
    }
}

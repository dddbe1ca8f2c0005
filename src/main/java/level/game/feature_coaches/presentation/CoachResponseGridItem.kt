/*
 * Draws one coach card in a lazy grid: invoke takes the item at the grid's index, hands its
 * thumbnail, name and the shared size and typography to CoachCard, and wraps the click in an
 * ExploreCoachClick.
 */
package level.game.feature_coaches.presentation

import level.game.feature_mind.presentation.screens.CoachCard
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.data.CoachListResponseItem

class CoachResponseGridItem(
    private val items: List<CoachListResponseItem>,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography,
    private val onCoachClicked: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The grid's item count must not exceed items.size, or this lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        CoachCard(
            cardHeight,
            cardWidth,
            item.thumbnailUrl,
            item.name,
            typography,
            ExploreCoachClick(onCoachClicked, item)
        )
    }
}

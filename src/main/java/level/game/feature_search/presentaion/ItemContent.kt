/*
 * Renders one lazy-list row by looking up the activity at the given index and drawing it as a
 * vertical card. Every row shares the same size, typography and click callback, which are set once
 * at construction.
 */
package level.game.feature_search.presentaion

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class ItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        // A missing total activity count is shown as 0.
        VerticalActivityCard(
            onActivityClicked,
            cardHeight,
            cardWidth,
            item,
            typography,
            item.getFormattedCategoryStringForThisActivity(),
            item.totalActivities ?: 0,
        )
    }
}

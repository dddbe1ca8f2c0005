/*
 * Renders the trending entry at a given index as a vertical activity card of the configured size,
 * with a category label derived from the activity, and passes the clicked activity to
 * navigateToActivity.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_today.domain.TrendingResponse
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class TrendingItemContent(
    private val items: List<TrendingResponse>,
    private val navigateToActivity: (activityResponse: ActivityResponse) -> Unit,
    private val trendingCardHeight: Dp,
    private val trendingCardWidth: Dp,
    private val typography: Typography
) {

    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        // index must lie within items, or IndexOutOfBoundsException is thrown.
        val item = items[index]
        // seriesCount is totalActivities (0 when null) only for a positive seriesId, otherwise 0:
        // seriesId 3 with 8 activities gives 8, and seriesId 0 or null gives 0.
        VerticalActivityCard(
            onActivityClicked = { navigateToActivity(it) },
            cardHeight = trendingCardHeight,
            cardWidth = trendingCardWidth,
            activity = item.activity,
            typography = typography,
            category = getFormattedCategoryStringForThisActivity(item.activity),
            seriesCount = if (
                item.activity.seriesId != null && item.activity.seriesId!! >
                0
            ) item.activity.totalActivities ?: 0 else 0
        )
    }
}

/*
 * Renders the activity at one list index as a VerticalActivityCard with the given height and
 * width, and passes clicks straight to navigateToActivity. Its category label comes from
 * getFormattedCategoryStringForThisActivity, and seriesCount falls back to 0 when totalActivities
 * is null.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class RecommendSectionItem(
    private val items: List<ActivityResponse>,
    private val navigateToActivity: (ActivityResponse) -> Unit,
    private val trendingCardHeight: Dp,
    private val trendingCardWidth: Dp,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Callers must pass an index inside items, or the lookup throws.
        val itemsIndexed = items[index]
        VerticalActivityCard(
            onActivityClicked = navigateToActivity,
            cardHeight = trendingCardHeight,
            cardWidth = trendingCardWidth,
            activity = itemsIndexed,
            typography = typography,
            category = if (itemsIndexed.activityType != null && itemsIndexed.activityType == ActivityConstants.ACTIVITY_MEDITATION) {
                // Meditation items are formatted from a copy with activityType 0, while the card's
                // activity keeps the original type.
                getFormattedCategoryStringForThisActivity(
                    activityItem = itemsIndexed.copy(activityType = 0)
                )
            } else {
                // Every other type, null included, is formatted as it is.
                getFormattedCategoryStringForThisActivity(
                    activityItem = itemsIndexed
                )
            },
            seriesCount = itemsIndexed.totalActivities ?: 0
        )
    }
}

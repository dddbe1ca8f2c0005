/*
 * Renders one activity from a list as a vertical activity card inside a lazy list item, looking it
 * up by index and passing through the caller's click handler, card size and typography.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

@Composable
fun LazyItemScope.TagsRecommendationItem(
    items: List<ActivityResponse>,
    index: Int,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    typography: Typography
) {
    val activity = items[index]
    // A missing totalActivities becomes 0, and that number is passed to the card as its series
    // count.
    val categoriesCount = activity.totalActivities ?: 0
    val category = activity.getFormattedCategoryStringForThisActivity()

    VerticalActivityCard(
        activity = activity,
        onActivityClicked = onActivityClicked,
        cardHeight = verticalCardHeight,
        cardWidth = verticalCardWidth,
        typography = typography,
        category = category,
        seriesCount = categoriesCount
    )
}

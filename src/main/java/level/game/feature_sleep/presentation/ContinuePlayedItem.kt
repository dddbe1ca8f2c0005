/*
 * Draws one entry of a lazy list as a vertical activity card. It looks up the activity by index
 * and sends card clicks to the navigation callback with fixed labels.
 */
package level.game.feature_sleep.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

private class ContinuePlayedItem(
    private val items: List<ActivityResponse>,
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: Dp,
    private val categoryCardWidth: Dp,
    private val typography: Typography
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be a valid position in items, or this lookup throws.
        val activityResponse = items[index]
        VerticalActivityCard(
            onActivityClicked = { selectedActivity ->
                navigateToDetails(
                    selectedActivity,
                    "Sleep Story",
                    "Continue Played"
                )
            },
            cardHeight = categoryCardHeight,
            cardWidth = categoryCardWidth,
            activity = activityResponse,
            typography = typography,
            category = getFormattedCategoryStringForThisActivity(activityResponse),
        )
    }
}

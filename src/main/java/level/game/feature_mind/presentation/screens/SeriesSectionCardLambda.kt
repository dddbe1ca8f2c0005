/*
 * Renders one item of a lazy list of series activities. Given an index, it looks up the activity
 * in the list, derives its formatted category string and draws a VerticalActivityCard with the
 * shared size, typography and click callback. The index is used directly, so it must lie within
 * the list's bounds.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class SeriesSectionCardLambda(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalActivityCardHeight: androidx.compose.ui.unit.Dp,
    private val verticalActivityCardWidth: androidx.compose.ui.unit.Dp,
    private val typography: Typography,
) : @Composable LazyItemScope.(Int) -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val activityResponse = items[index]
        val category = activityResponse.getFormattedCategoryStringForThisActivity()
        // A missing totalActivities count is passed as zero. For example, null becomes times = 0.
        VerticalActivityCard(
            onActivityClicked = onActivityClicked,
            verticalActivityCardHeight = verticalActivityCardHeight,
            verticalActivityCardWidth = verticalActivityCardWidth,
            activity = activityResponse,
            typography = typography,
            category = category,
            times = activityResponse.totalActivities ?: 0,
        )
    }
}

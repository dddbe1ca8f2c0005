package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class SeriesByCoachItem(
    private val seriesByCoach: List<ActivityResponse>,
    private val navigateToActivity: (ActivityResponse, String) -> Unit,
    private val seriesActivityCardHeight: Float,
    private val seriesActivityCardWidth: Float,
    private val typography: Typography
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within seriesByCoach; an out-of-range index throws.
        val item = seriesByCoach[index]

        VerticalActivityCard(
            navigateToActivity = { response -> navigateToActivity(response, "Coach") },
            activityCardHeight = seriesActivityCardHeight,
            activityCardWidth = seriesActivityCardWidth,
            item = item,
            categoryTitle = item.getFormattedCategoryStringForThisActivity(),
            numSessions = item.totalActivities ?: 0,
            typography = typography
        )
    }
}

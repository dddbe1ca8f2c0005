/*
 * Draws one vertical card per index from a coach's series list and shows each entry's series
 * count. A tap passes the activity and the label "Coach" to the navigation callback. Unlike the
 * rectangular holder, it adds no spacer between entries.
 */
package level.game.feature_coaches.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class SeriesByCoachItem(
    private val seriesByCoach: List<ActivityResponse>,
    private val navigateToActivity: (ActivityResponse, String) -> Unit,
    private val seriesActivityCardHeight: Dp,
    private val seriesActivityCardWidth: Dp,
    private val typography: Typography
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below seriesByCoach.size, or the lookup throws.
        val item = seriesByCoach[index]

        // A null totalActivities is shown as a series count of 0.
        VerticalActivityCard(
            onActivityClicked = { response -> navigateToActivity(response, "Coach") },
            cardHeight = seriesActivityCardHeight,
            cardWidth = seriesActivityCardWidth,
            activity = item,
            category = item.getFormattedCategoryStringForThisActivity(),
            seriesCount = item.totalActivities ?: 0,
            typography = typography
        )
    }
}

/*
 * Renders one entry of a previously played series list as a vertical activity card inside a lazy
 * list. The invoke operator reads items[index], converts that series to a single activity for both
 * the card and its category text, and shows the series' total activity count. Clicks go through a
 * ContinuePlayedDetailsAction, so every navigation it triggers carries the "Continue Played"
 * label.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_body.data.PreviousPlayedSeries
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class SeriesItemContent(
    private val items: List<PreviousPlayedSeries>,
    private val navigateToDetails: (ActivityResponse, String) -> Unit,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or List.get throws.
        val series = items[index]
        // The click adapter is remembered per navigateToDetails, so recompositions reuse it until
        // that lambda changes.
        VerticalActivityCard(
            onActivityClicked = remember(navigateToDetails) { ContinuePlayedDetailsAction(navigateToDetails) },
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            activity = series.toSingleActivity(),
            typography = typography,
            category = getFormattedCategoryStringForThisActivity(series.toSingleActivity()),
            seriesCount = series.totalActivities
        )
    }
}

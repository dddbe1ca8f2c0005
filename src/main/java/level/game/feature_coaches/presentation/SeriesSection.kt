/*
 * Turns SeriesByCoachSection into a lazy-list item, passing it the coach's series items from the
 * screen state along with card sizing, typography, premium status and the navigation callback.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.domain.ActivityResponse

class SeriesSection(
    private val state: CoachScreenState,
    private val typography: Typography,
    private val seriesActivityCardWidth: Dp,
    private val seriesActivityCardHeight: Dp,
    private val isPremium: Boolean,
    private val navigateToActivity: (ActivityResponse, String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // navigateToActivity is passed through unchanged, so taps on series activity cards reach
        // the caller's navigation directly.
        SeriesByCoachSection(
            state.coachSeriesItems,
            typography,
            seriesActivityCardWidth,
            seriesActivityCardHeight,
            isPremium,
            navigateToActivity,
        )
    }
}

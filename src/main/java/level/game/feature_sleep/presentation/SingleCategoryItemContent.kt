/*
 * Draws one entry of a lazy list from its index. It looks up the activity at that position and
 * renders it as a vertical card. Every card gets the same height, width, typography and click
 * callback. The card also receives a category label derived from that activity.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class SingleCategoryItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val categoryCardHeight: Dp,
    private val categoryCardWidth: Dp,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or this lookup throws.
        val activity = items[index]
        // The arguments are positional, so their order must match VerticalActivityCard's parameter
        // order.
        VerticalActivityCard(
            onActivityClicked,
            categoryCardHeight,
            categoryCardWidth,
            activity,
            typography,
            activity.getFormattedCategoryStringForThisActivity(),
        )
    }
}

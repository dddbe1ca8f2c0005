/*
 * Renders one card for each index a lazy list asks for. The list calls invoke with an index, the
 * matching activity is taken from items, and a VerticalActivityCard is drawn with the shared
 * height, width and typography and with the activity's formatted category string. An index outside
 * items throws.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class ActivityItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (Any?, Any?, Any?) -> Unit,
    private val cardHeight : Dp,
    private val cardWidth : Dp,
    private val typography: Typography
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on the callback, so recompositions reuse one wrapper object until a different
        // callback arrives.
        val onActivityClick = remember(onActivityClicked) {
            ActivityClickLambda(onActivityClicked)
        }
        VerticalActivityCard(
            onActivityClicked = onActivityClick,
            cardHeight = cardHeight,
            cardWidth = cardWidth,
            activity = item,
            typography = typography,
            category = item.getFormattedCategoryStringForThisActivity()

        )
    }
}

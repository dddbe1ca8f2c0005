/*
 * Renders one entry of a coach's activity list inside a lazy list. The holder is built once with
 * the whole list, the card size and the typography, then called per index to draw a rectangular
 * card with a fixed spacer below it. A tap passes the tapped activity and the source label "Coach"
 * to the navigation callback.
 */
package level.game.feature_coaches.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class CoachDetailsActivityItem(
    private val items: List<ActivityResponse>,
    val navigateToActivity: (ActivityResponse, String) -> Unit,
    private val singleActivityCardHeight: Dp,
    private val singleActivityCardWidth: Dp,
    private val typography: Typography
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, since items[index] throws IndexOutOfBoundsException
        // otherwise, so the lazy list's item count has to match this list.
        val item = items[index]

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RectangleActivityCard(
                modifier = Modifier,
                onActivityClicked = { response -> navigateToActivity(response, "Coach") },
                cardHeight = singleActivityCardHeight,
                cardWidth = singleActivityCardWidth,
                activity = item,
                typography = typography,
                category = item.getFormattedCategoryStringForThisActivity()
            )

            // The spacer sits under the card in the same Column, which keeps a gap between
            // consecutive entries.
            SpacerHeight20()
        }
    }
}

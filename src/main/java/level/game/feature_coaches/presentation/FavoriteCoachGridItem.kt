/*
 * Draws one favorite coach card in a lazy grid: invoke looks up the FavoriteCoachItem at the index
 * and passes its thumbnail and name, with the shared size and typography, to CoachCard.
 */
package level.game.feature_coaches.presentation

import level.game.feature_mind.presentation.screens.CoachCard
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import level.game.level_core.data.FavoriteCoachItem

class FavoriteCoachGridItem(
    private val items: List<FavoriteCoachItem>,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val typography: Typography,
    private val onCoachClicked: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if the index is outside items.
        val item = items[index]
        // Unlike the explore card, this call adds a fixed Color and true as two further arguments,
        // and the click goes through FavoriteCoachClick.
        CoachCard(
            cardHeight,
            cardWidth,
            item.coachThumbnail,
            item.name,
            typography,
            FavoriteCoachClick(onCoachClicked, item),
            Color(0xFFBA9012),
            true
        )
    }
}

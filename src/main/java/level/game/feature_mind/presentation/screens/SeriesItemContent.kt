package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse

class SeriesItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse, Boolean, Boolean) -> Unit,
    private val verticalActivityCardHeight: Dp,
    private val verticalActivityCardWidth: Dp,
    private val typography: Typography
) {
    // Content of one series list item, shown as a vertical activity card.
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Every card is labelled "Meditation" whatever the item; clicks always pass
        // the card's activity with true, false.
        VerticalActivityCard(
            onActivityClicked = { activityResponse ->
                onActivityClicked(
                    activityResponse,
                    true,
                    false
                )
            },
            cardHeight = verticalActivityCardHeight,
            cardWidth = verticalActivityCardWidth,
            activity = item,
            typography = typography,
            category = "Meditation"
        )
    }
}

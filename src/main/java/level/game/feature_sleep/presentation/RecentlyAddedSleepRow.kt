/*
 * Adds one VerticalActivityCard per recently added sleep activity to a lazy list. An instance is
 * passed where a LazyListScope block is expected, and each call reads the current list from the
 * shared MutableState and emits the cards in list order.
 */
package level.game.feature_sleep.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

internal class RecentlyAddedSleepRow(
    private val recentlyAddedSleepState: MutableState<List<ActivityResponse>>,
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: Dp,
    private val categoryCardWidth: Dp,
    private val typography: Typography,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = recentlyAddedSleepState.value
        // With key null, cards are tracked by position. NoItemKey gives every card the same null
        // content type, so any composed card can be reused for any other.
        scope.items(
            items = items,
            key = null,
            contentType = NoItemKey,
        ) { activity ->
            val onClick = remember(navigateToPlayer) { RecentlyAddedActivityClick(navigateToPlayer) }
            // The click handler is remembered per card and rebuilt only when navigateToPlayer
            // changes identity.
            VerticalActivityCard(
                onActivityClicked = onClick,
                cardHeight = categoryCardHeight,
                cardWidth = categoryCardWidth,
                activity = activity,
                typography = typography,
                category = activity.getFormattedCategoryStringForThisActivity(),
            )
        }
    }
}

/*
 * Adds one VerticalActivityCard per recently played sleep activity to a lazy list. It works the
 * same way as the recently added row, reading the current list from the shared MutableState on
 * each call and emitting the cards in list order.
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

internal class RecentlyPlayedSleepRow(
    private val recentlyPlayedSleepState: MutableState<List<ActivityResponse>>,
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: Dp,
    private val categoryCardWidth: Dp,
    private val typography: Typography,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = recentlyPlayedSleepState.value
        // There is no key, so cards are tracked by position, and NoItemKey puts them all in one
        // content type.
        scope.items(
            items = items,
            key = null,
            contentType = NoItemKey,
        ) { activity ->
            val onClick =
                remember(navigateToPlayer) {
                    { clickedActivity: ActivityResponse ->
                        navigateToPlayer(clickedActivity, "Sleep Meditation", "Continue Played")
                    }
                }
            // onClick survives recomposition until navigateToPlayer changes, and it always sends
            // the labels "Sleep Meditation" and "Continue Played" with whichever activity was
            // clicked.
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

/*
 * Adds the recently added sleep activities to a lazy list as vertical activity cards, reading the
 * list from the compose state each time the section is invoked. Each card click goes to the
 * navigation callback, labelled "Sleep Story" and "Recently Added".
 */
package level.game.feature_sleep.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableState

import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

class RecentlyAddedSection(
    private val recentlyAddedSleep: MutableState<List<ActivityResponse>>,
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: Dp,
    private val categoryCardWidth: Dp,
    private val typography: Typography
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The list is read once and shared by the item count and the item contents
        val recentlyAdded = recentlyAddedSleep.value
        // With a null key, items are identified by position, and a null content type puts all
        // cards in one reuse group. An empty list adds no items.
        lazyListScope.items(count = recentlyAdded.size, key = null, contentType = {
            null
        }) { index ->
            val activityResponse = recentlyAdded[index]
            VerticalActivityCard(
                onActivityClicked = { selectedActivity ->
                    navigateToDetails(
                        selectedActivity,
                        "Sleep Story",
                        "Recently Added"
                    )
                },
                cardHeight = categoryCardHeight,
                cardWidth = categoryCardWidth,
                activity = activityResponse,
                typography = typography,
                category = getFormattedCategoryStringForThisActivity(activityResponse)
            )
        }
    }
}

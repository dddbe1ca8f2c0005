/*
 * Draws one entry of the recent-section lazy list by taking the activity at the given index and
 * showing it as a vertical activity card with the favourite icon visible. The class is a
 * composable function of a LazyItemScope and an index, so an instance can be passed where a lazy
 * list expects item content.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

/**
 * The content of a single item in the recent section lazy list.
 */
internal class RecentSectionItemContent(
    private val items: List<ActivityResponse>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalCardHeight: Dp,
    private val verticalCardWidth: Dp,
    private val typography: Typography,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit
): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside items, or the list lookup throws IndexOutOfBoundsException.
        val item = items[index]

        // A null totalActivities gives a series count of 0. The remove callback is a new lambda
        // that captures this item, so the card's no-argument callback still reports which activity
        // was removed.
        VerticalActivityCard(
            activity = item,
            onActivityClicked = onActivityClicked,
            cardHeight = verticalCardHeight,
            cardWidth = verticalCardWidth,
            typography = typography,
            category = item.getFormattedCategoryStringForThisActivity(),
            seriesCount = item.totalActivities ?: 0,
            showFavIcon = true,
            onRemovedFromFavs = { onRemovedFromFavs(item) }
        )
    }
}

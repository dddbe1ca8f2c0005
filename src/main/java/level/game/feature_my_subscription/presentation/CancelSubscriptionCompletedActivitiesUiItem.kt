/*
 * A lazy-list item that passes the loaded activity history and the card size to
 * CompletedActivitiesSection, and draws nothing until userStats is set.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
internal fun LazyItemScope.CancelSubscriptionCompletedActivitiesUiItem(
    uiState: UserStatsUiState, cardWidth: Dp,
    cardHeight: Dp
) {
    uiState.userStats?.let { item ->
        CompletedActivitiesSection(item.activityHistory, cardWidth, cardHeight)
    }
}

/*
 * A lazy-list item that shows all-time stats once user stats are loaded, and draws nothing while
 * userStats is null.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CancelSubscriptionAllTimeStatsUiItem(uiState: UserStatsUiState) {
    uiState.userStats?.let { item ->
        val highestStreak = item.userData?.user_highest_streak?.toInt() ?: 0
        val completedActivities = item.totalActivities ?: 0
        AllTimeStatsSection(highestStreak, completedActivities)
    }
}

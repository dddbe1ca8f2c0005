/*
 * UI state holding a loading flag plus profile analytics and subscription details, which stay null
 * until set.
 */
package level.game.feature_my_subscription.presentation

import level.game.level_core.data.SubscriptionDetails
import level.game.level_core.domain.ProfileAnalyticsResponse

data class UserStatsUiState(
    val isLoading: Boolean = false,
    val userStats: ProfileAnalyticsResponse? = null,
    val userSubscriptionDetails: SubscriptionDetails? = null
)

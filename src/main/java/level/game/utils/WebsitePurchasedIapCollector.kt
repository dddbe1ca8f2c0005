package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_today.presentation.states.TodayScreenState

// Reads the website-purchased IAP id from the current state; the value is not used further.
internal suspend fun collectWebsitePurchasedIapId(
    todayScreenState: State<TodayScreenState>,
) {
    // Only the value at call time is read; later state changes are never observed.
    val todayState = todayScreenState.value
    todayState.websitePurchasedIapId
}

/*
 * Holds the Today screen's toolbar inputs and renders them as a lazy list item by passing each one
 * straight to TodayScreenToolbar. Only userDeviceType is read out of screenState, at composition
 * time, and the scope parameter is unused.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.domain.User

class ToolbarItemContent(
    private val screenState: TodayScreenState,
    private val userData: User,
    private val headerImageHeight: Dp,
    private val typography: Typography,
    private val openNavigationBar: () -> Unit,
    private val navigateToHistory: () -> Unit,
    private val navigateToStreakLeaderbaord: () -> Unit,
    private val userStreak: String,
    private val navigateToXpShop: (String) -> Unit
) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // userStreak and userData are fixed vals taken at construction, so showing a different
        // streak or user requires a new instance, while the callbacks run only when the toolbar
        // calls them.
        TodayScreenToolbar(
            userDeviceType = screenState.userDeviceType,
            userData = userData,
            headerImageHeight = headerImageHeight,
            typography = typography,
            openNavigationBar = openNavigationBar,
            navigateToHistory = navigateToHistory,
            navigateToStreakLeaderbaord = navigateToStreakLeaderbaord,
            streak = userStreak,
            navigateToXpShop = navigateToXpShop
        )
    }
}

/*
 * Builds the body of the navigation drawer by passing the item list, the current user and two
 * callback objects to NavDrawer. The back action is a CloseDrawerAction over the shared scope and
 * drawer state. Item taps go to a NavDrawerItemClick, which receives every dependency this class
 * holds, so the same view models, activity and mutable flags reach it unchanged.
 */
package level.game

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.utils.NavDrawer
import level.game.utils.NavigationItem

@ExperimentalMaterial3Api
class DrawerContent(
    private val navItems: List<NavigationItem>,
    private val rootState: State<HomeScreenState>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val activity: MainActivity,
    private val context: Context,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isCurrentlyPlayingLiveMusicState: MutableState<Boolean>,
    private val isFreezeStreakCalledState: MutableState<Boolean>
) {
    /**
     * This is a ColumnScope extension, so it can only be called where a ColumnScope receiver is
     * present; DrawerSheet calls it inside ModalDrawerSheet's content with a DrawerContent brought
     * in through with.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // rootState.value is read during composition, so a change of current user recomposes the
        // drawer with the new value, and new callback objects are built on each recomposition.
        NavDrawer(
            navItems = navItems,
            onBack = CloseDrawerAction(scope, drawerState),
            navigateToOption = NavDrawerItemClick(
                scope = scope,
                activity = activity,
                context = context,
                drawerState = drawerState,
                insightsViewModel = insightsViewModel,
                todayViewModel = todayViewModel,
                bodyMainViewModel = bodyMainViewModel,
                isCurrentlyPlayingLiveMusicState = isCurrentlyPlayingLiveMusicState,
                isFreezeStreakCalledState = isFreezeStreakCalledState,
                rootState = rootState
            ),
            rootState.value.currentUser
        )
    }
}

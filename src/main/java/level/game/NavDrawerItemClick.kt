/*
 * Handles a tap on a navigation drawer item. It starts closing the drawer in the shared coroutine
 * scope, then routes the item through navigateToClickedDrawerItem. The class only carries
 * dependencies: the activity's event helper and nav controller are passed on directly, and the
 * view models and two mutable flags go to the logout callback.
 */
package level.game

import android.content.Context
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.utils.NavigationItem
import level.game.utils.navigateToClickedDrawerItem

@ExperimentalMaterial3Api
class NavDrawerItemClick(
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val context: Context,
    private val drawerState: DrawerState,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isCurrentlyPlayingLiveMusicState: MutableState<Boolean>,
    private val isFreezeStreakCalledState: MutableState<Boolean>,
    private val rootState: State<HomeScreenState>
) : (NavigationItem) -> Unit {
    /**
     * Runs on each item tap; DrawerContent hands this object to NavDrawer as navigateToOption.
     */
    override fun invoke(item: NavigationItem) {
        // launch does not wait for its block, so the navigation below starts without waiting for
        // the drawer to finish closing.
        scope.launch(block = DrawerCloseBlock(drawerState = drawerState))
        // currentUser is read at click time, not at construction, so each click sees the latest
        // root state. LogoutAction and LaunchReviewAction are rebuilt per click.
        item.navigateToClickedDrawerItem(
            eventHelper = activity.eventHelper,
            navController = activity.navController,
            logout = LogoutAction(
                activity = activity,
                context = context,
                insightsViewModel = insightsViewModel,
                todayViewModel = todayViewModel,
                bodyMainViewModel = bodyMainViewModel,
                isCurrentlyPlayingLiveMusic = isCurrentlyPlayingLiveMusicState,
                isFreezeStreakCalled = isFreezeStreakCalledState
            ),
            currentUser = rootState.value.currentUser,
            context = context,
            rateUs = LaunchReviewAction(activity)
        )
    }
}

/*
 * Composable content for the splash destination of the navigation graph. The constructor holds
 * values supplied from outside, and invoke runs as the destination's content. It resolves a
 * HomeViewModel scoped to the parent graph's back stack entry when one is found, otherwise to the
 * current ViewModelStoreOwner. When the splash screen calls back, the routing runs at most once
 * per remembered flag. With no network it calls noInternet. Otherwise it builds a DeepLinkLaunch
 * from the constructor values, the view model, its collected state and a remembered flag, and
 * invokes it at once.
 */
package level.game.utils

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import level.game.ui.HomeViewModel
import level.game.ui.SplashScreen
import unnamed.levelContext

class LevelNavGraphSplashContent(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val isLoggedIn: Boolean,
    private val eventHelper: EventHelper,
    private val callDeeplinkAnalysis: (String) -> Unit,
    private val intent: Intent,
    private val courseAdParam: String,
    private val isNetworkConnected: Boolean,
    private val homeScreenState: HomeScreenState,
    private val noInternet: () -> Unit
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        val parentRoute = navBackStackEntry.destination.parent?.route
        // Share the view model with the parent graph's entry when it is on the back stack
        val parentEntry = if (parentRoute != null) {
            // The lookup is keyed on navBackStackEntry, so it runs once per entry rather than on
            // every recomposition. A null result falls through to the local owner below.
            remember(navBackStackEntry) {
                navController.getSafeBackStackEntry(parentRoute)
            }
        } else null
        // An error is raised only when there is neither a parent entry nor a local owner.
        val viewModelStoreOwner = parentEntry
            ?: LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        val homeViewModel = hiltViewModel<HomeViewModel>(viewModelStoreOwner)
        val firebaseDynamicLinkNavigator = remember { FirebaseDynamicLinkNavigator() }
        val rootState = homeViewModel.homeScreenState.collectAsState()
        val levelContext = levelContext()
        // Remembered so it survives recomposition. Once set, any further splash callback returns
        // at once and does not start the routing again.
        var isSplashDisplaying by remember { mutableStateOf(false) }
        // Passed as a MutableState rather than a Boolean, so DeepLinkLaunch can change it and the
        // change outlives recomposition.
        val splashToTodayEventCalled = remember { mutableStateOf(false) }

        SplashScreen {
            if (isSplashDisplaying) return@SplashScreen
            isSplashDisplaying = true
            // The flag is already set here, so after a no-network result later callbacks return
            // early and do not retry.
            if (!isNetworkConnected) {
                noInternet()
                return@SplashScreen
            }
            // The launch routing follows a dynamic link when the intent carries one, else opens the
            // first screen for this user.
            DeepLinkLaunch(
                scope, isLoggedIn, navController, levelContext, firebaseDynamicLinkNavigator,
                eventHelper, callDeeplinkAnalysis, intent, rootState, courseAdParam, homeViewModel,
                isNetworkConnected, homeScreenState, noInternet, splashToTodayEventCalled
            )()

        }
    }
}

/*
 * Puts the main activity's shell around the navigation graph. NavigationHost is an extension on
 * Navigation so that it can collect tabRequests and turn each one into a tab switch. It treats
 * context as the MainActivity and takes from it rootViewModel, eventHelper, intent and
 * levelContext, which feed LevelNavGraph's callbacks. updateProgress is written by
 * InAppUpdateHelper's callback and read by LevelNavGraph. The network status and back stack entry
 * are wrapped in updated State objects so that later-running lambdas see current values. The
 * caller owns the exit dialog's visibility, and this function only asks for changes through
 * onShowExitDialogChange.
 */
package level.game.navigation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import level.game.BottomNavTabAction
import level.game.BottomPlayerContent
import level.game.CurrentPlayingMusic
import level.game.MainActivity
import level.game.MainActivityContent
import level.game.RecommendationSheetToggle
import level.game.SwitchTabsHandler
import level.game.TaskSheetToggle
import level.game.TodaysTaskRefresh
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.getTypography
import level.game.ui.DialogsLayout
import level.game.utils.InAppUpdateHelper
import level.game.utils.LevelNavGraph
import level.game.screensToDisplayMiniPlayerOn
import level.game.watchNetworkStatus

/**
 * The content of MainActivity's drawer: MainActivityContent (the bottom tab bar and Home's sheets and overlays) over
 * the app's navigation graph (LevelNavGraph, which starts at the splash screen) joined to the root HomeViewModel of
 * [context] (the MainActivity), and the app's dialogs. Back on the Today screen asks before leaving the app.
 */
@Composable
fun Navigation.NavigationHost(
    navController: NavHostController,
    windowSizeClass: WindowSizeClass,
    homeScreenState: HomeScreenState,
    currentBackStackEntry: NavBackStackEntry?,
    context: Context,
    todayViewModel: TodayViewModel,
    performanceViewModel: PerformanceViewModel,
    bodySectionViewModel: BodySectionViewModel,
    meditationViewModel: MeditationViewModel,
    sleepViewModel: SleepViewModel,
    currentPlayingMusic: CurrentPlayingMusic,
    isNetworkAvailable: Boolean,
    isFreezeStreakCalled: MutableState<Boolean>,
    courseAdsParam: String,
    showExitDialog: Boolean,
    onShowExitDialogChange: (Boolean) -> Unit,
    drawerState: DrawerState,
    isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
) {
    // The caller must pass the MainActivity itself; any other Context fails this cast with a
    // ClassCastException.
    val activity = context as MainActivity
    val rootViewModel = activity.rootViewModel
    val scope = rememberCoroutineScope()
    // rememberUpdatedState keeps one State object while updating its value. watchNetworkStatus,
    // started later from noInternet, therefore reads the current status, not the one from when it
    // was started.
    val networkStatus = rememberUpdatedState(
        if (isNetworkAvailable) NetworkConnectionManager.Status.Available else NetworkConnectionManager.Status.Unavailable
    )
    // Same for the back stack entry that MainActivityContent and watchNetworkStatus receive.
    val backStackEntry = rememberUpdatedState(currentBackStackEntry)
    // Set once the user closes the verification sheet (CloseVerificationClick), for as long as the activity lives.
    val isVerificationBoxShow = remember { mutableStateOf(false) }
    // Written by InAppUpdateHelper's progress callback. Since it is Compose state, each new value
    // recomposes this host and reaches LevelNavGraph.
    var updateProgress by remember { mutableIntStateOf(0) }
    // Created only once, so its callback keeps writing to this same updateProgress across
    // recompositions.
    val inAppUpdateHelper = remember { InAppUpdateHelper(activity.eventHelper, context) { updateProgress = it } }

    // Keyed on Unit, so the collection starts once and runs until NavigationHost leaves the
    // composition. Each requested tab becomes a BottomNavTabAction run against the current
    // destination. The shared flow has no replay, so a request sent while nothing is collecting is
    // lost.
    LaunchedEffect(Unit) {
        tabRequests.collect { tab -> BottomNavTabAction(navController.currentDestination, tab, activity)() }
    }
    // Matches any route that contains HomeScreen's simple class name. A null entry, destination or
    // route counts as not Today.
    val isToday = currentBackStackEntry?.destination?.route?.contains(Screens.HomeScreen().javaClass.simpleName) == true
    // Back is caught here only on Today with the drawer closed; otherwise this handler does not
    // take it.
    BackHandler(enabled = isToday && !drawerState.isOpen) { onShowExitDialogChange(true) }
    // Exit hides the dialog and then finishes the activity. Dismissing or pressing Stay only hides
    // it.
    if (showExitDialog) {
        AlertDialog(
            onDismissRequest = { onShowExitDialogChange(false) },
            title = { Text("Leave the app?") },
            confirmButton = { TextButton(onClick = { onShowExitDialogChange(false); activity.finish() }) { Text("Exit") } },
            dismissButton = { TextButton(onClick = { onShowExitDialogChange(false) }) { Text("Stay") } },
        )
    }

    // MainActivityContent gets the typography for this window size. Its result is invoked at once
    // by the trailing (), and its lambda receives the scaffold padding used below.
    MainActivityContent(
        activity, getTypography(windowSizeClass), bodySectionViewModel, performanceViewModel, todayViewModel,
        rememberUpdatedState(homeScreenState), context, networkStatus, isVerificationBoxShow, backStackEntry, isFreezeStreakCalled,
    ) { padding ->
        BoxWithConstraints(Modifier.fillMaxSize().background(darkBackground).padding(top = padding.calculateTopPadding())) {
            // musicPadding is 90dp only while music plays. The drawer is opened and closed through
            // scope.launch because DrawerState's open and close are suspend functions.
            // isAffirmationVisited and isUserLoggedIn are read again on each recomposition.
            LevelNavGraph(
                courseAdParam = courseAdsParam,
                inAppUpdateHelper = inAppUpdateHelper,
                updateAvailable = homeScreenState.updateStatus.isFlexible,
                isAffirmationVisited = rootViewModel.isAffirmationVisited(),
                updateProgress = updateProgress,
                musicPadding = if (currentPlayingMusic.isPlaying) 90.dp else 0.dp,
                eventHelper = activity.eventHelper,
                navController = navController,
                switchTabs = SwitchTabsHandler(activity),
                openNavigationBar = { scope.launch { drawerState.open() } },
                userData = homeScreenState.currentUser,
                intent = activity.intent,
                onEvents = rootViewModel::onOldUserOnboardingEvents,
                state = homeScreenState,
                callDeeplinkAnalysis = { rootViewModel.deepLinkAnalysis(it, context) },
                meditationViewModel = meditationViewModel,
                sleepViewModel = sleepViewModel,
                bodySectionViewModel = bodySectionViewModel,
                insightsViewModel = performanceViewModel,
                todayViewModel = todayViewModel,
                bottomPadding = padding.calculateBottomPadding(),
                isDrawerOpen = drawerState.isOpen,
                closeDrawer = { scope.launch { drawerState.close() } },
                isNetworkConnected = isNetworkAvailable,
                isLoggedIn = rootViewModel.isUserLoggedIn(),
                reloadStreakCommitmentData = {
                    rootViewModel.loadStreakDataCommitmentData(context, activity.levelContext.userPremiumStatus.value)
                },
                checkIfOnboardingTagsAreSaved = rootViewModel::checkIfOnboardingTagsAreSaved,
                noInternet = { scope.launch { watchNetworkStatus(activity, networkStatus, backStackEntry) } },
                getTodaysTaskList = TodaysTaskRefresh(activity)::invoke,
                toggleTasksSheetVisibility = TaskSheetToggle(activity)::invoke,
                toggleRecommendationSheetVisibility = RecommendationSheetToggle(activity)::invoke,
                todayRecommendations = homeScreenState.recommendations,
                reloadIapsData = { rootViewModel.getIapList(activity.levelContext.userPremiumStatus.value) },
                onCourseAdSkipped = rootViewModel::onCourseAdSkipped,
            )
            // The mini player appears only while live music plays and the current route contains
            // one of the names in screensToDisplayMiniPlayerOn. It is pinned to the bottom centre
            // over the graph.
            AnimatedVisibility(isCurrentlyPlayingLiveMusic.value && screensToDisplayMiniPlayerOn.any { currentBackStackEntry?.destination?.route?.contains(it) == true }, Modifier.align(Alignment.BottomCenter)) {
                // BottomPlayerContent returns something that is invoked with the
                // AnimatedVisibility scope.
                BottomPlayerContent(this@BoxWithConstraints, padding, getTypography(windowSizeClass), rememberUpdatedState(currentPlayingMusic), activity, scope, context, isCurrentlyPlayingLiveMusic)(this)
            }
            // Composed last in the box, so anything it draws in place lies above the graph and the
            // mini player.
            DialogsLayout(eventHelper = activity.eventHelper)
        }
    }()
}

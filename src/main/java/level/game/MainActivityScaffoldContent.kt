/*
 * Builds the main activity's root screen: a full-size dark box that holds the navigation graph, a
 * mini player overlaid at the bottom, and the dialog layer. The single composable invoke reads the
 * states passed to the constructor on each recomposition. It turns them into the parameters and
 * callbacks of LevelNavGraph, and most callbacks hand off to the activity's navController,
 * rootViewModel or drawer. The mini-player condition is computed twice: once for the animated
 * bottom inset and once for the overlay's visibility. Both copies must stay identical so the
 * content and the player line up.
 */
package level.game

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.ui.darkBackground
import level.game.ui.DialogsLayout
import level.game.utils.InAppUpdateHelper
import level.game.utils.LevelNavGraph

/**
 * Holds everything the screen needs as constructor state. Callers create it once and call it like
 * a composable function, passing the scaffold's inner padding.
 */
@Suppress("FunctionName")
internal class MainActivityScaffoldContent(
    private val activity: MainActivity,
    private val drawerState: DrawerState,
    private val meditationViewModel: MeditationViewModel,
    private val sleepViewModel: SleepViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val rootState: State<HomeScreenState>,
    private val isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
    private val currentDestination: NavDestination?,
    private val context: Context,
    private val networkStatus: State<NetworkConnectionManager.Status>,
    private val courseAdsParam: MutableState<String>,
    private val scope: CoroutineScope,
    private val typography: Typography,
    private val observedPlayedMusic: State<CurrentPlayingMusic?>,
) {
    /**
     * paddingValues is only used for its bottom inset, and for the mini player's own layout.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        BoxWithConstraints(
            modifier =
                Modifier
                    .background(darkBackground)
                    .fillMaxSize(),
        ) {
            // Reading currentUser here keys the effect, so the pack update runs again whenever the
            // user object changes. A null user skips the call.
            val currentUser = rootState.value.currentUser
            LaunchedEffect(currentUser) {
                rootState.value.currentUser?.let { userData ->
                    activity.updatePackUserEffect(user = userData)
                }
            }
            // Leaves room for the mini player on the screens that show it
            val bottomPadding by
                animateDpAsState(
                    targetValue =
                        if (isCurrentlyPlayingLiveMusic.value &&
                            screensToDisplayMiniPlayerOn.any { screen ->
                                currentDestination?.route?.contains(screen) == true
                            }
                        ) {
                            // Worked example: with live music playing and a route that contains
                            // one of screensToDisplayMiniPlayerOn, the target is 90dp. When the
                            // music stops, the target becomes 0dp and the padding animates down to
                            // it.
                            90.dp
                        } else {
                            0.dp
                        },
                    label = "animate_the_bottom_padding_based_on_the_mini_player_visibility",
                )
            // These remembered flags start at false and 0. They change only through the helper's
            // onUpdateAvailable callback, and each change recomposes LevelNavGraph with the new
            // values.
            var isUpdateAvailable by remember { mutableStateOf(false) }
            var priority by remember { mutableIntStateOf(0) }
            // The helper is remembered so it is built once while this composition lives. Its
            // callback writes to the delegated states above.
            val inAppUpdateHelper =
                remember {
                    InAppUpdateHelper(
                        eventHelper = activity.eventHelper,
                        context = context,
                        onUpdateAvailable = { updateLevel ->
                            isUpdateAvailable = true
                            priority = updateLevel
                        },
                    )
                }
            // Queried again on every recomposition rather than remembered.
            val isAffirmationVisited = activity.rootViewModel.isAffirmationVisited()
            // calculatedTopPadding adds the scaffold's bottom inset to the animated mini-player
            // padding. For example, a 56dp inset with the player shown gives 146dp.
            LevelNavGraph(
                inAppUpdateHelper = inAppUpdateHelper,
                isUpdateAvailable = isUpdateAvailable,
                updateLevel = priority,
                isAffirmationVisited = isAffirmationVisited,
                innerPadding = bottomPadding,
                eventHelper = activity.eventHelper,
                navController = activity.navController,
                onBottomTabSelected = { tab ->
                    activity.onBottomNavTabSelected(tab)
                },
                parentOnMenuClicked = {
                    scope.launch {
                        // Closing the drawer suspends while it animates, so it runs in the
                        // supplied coroutine scope rather than inline in the callback.
                        drawerState.close()
                    }
                },
                user = rootState.value.currentUser,
                currentIntent = activity.intent,
                homeScreenState = rootState.value,
                onHomeEvent = activity.rootViewModel::onEvent,
                onNavigate = { route ->
                    activity.navController.navigate(route)
                },
                meditationViewModel = meditationViewModel,
                sleepViewModel = sleepViewModel,
                bodyMainViewModel = bodyMainViewModel,
                performanceViewModel = insightsViewModel,
                todayViewModel = todayViewModel,
                calculatedTopPadding = paddingValues.calculateBottomPadding() + bottomPadding,
                drawerIsOpen = drawerState.isOpen,
                onMenuClicked = {
                    scope.launch {
                        // Opening the drawer also suspends, so it is launched in the same scope as
                        // the close.
                        drawerState.open()
                    }
                },
                isOnline = networkStatus.value == NetworkConnectionManager.Status.Available,
                isUserLoggedIn = activity.rootViewModel.isUserLoggedIn(),
                openMainDrawer = {
                    activity.signInErrorState.value = false
                    activity.signInVisibilityState.value = false
                    activity.drawerShouldBeOpened.value = true
                },
                startDownload = {
                    activity.rootViewModel.getBodySectionCurriculum(context = activity)
                },
                onDismissRequest = {},
                navigateToAffirmation = {
                    activity.navigateToAffirmationSection()
                },
                parentOnBack = {
                    activity.navController.popBackStack()
                },
                navigateToWanderHistory = {
                    activity.navigateToWanderList()
                },
                homeRecommendations = rootState.value.recommendations,
                navigateToPackages = {
                    activity.rootViewModel.updateRedoStatus()
                    if (activity.authViewModel.currentUser != null) {
                        // updateRedoStatus above always runs, but this navigation happens only
                        // when authViewModel has a current user. Without one, the tap changes the
                        // redo status and stays on the current screen.
                        activity.navController.navigate(MainScreens.ChoosePackage.name) {
                            // If ChoosePackage is already on top of the back stack, it is reused
                            // instead of pushing a second copy.
                            launchSingleTop = true
                        }
                    }
                },
                navigateToCurriculumDetails = { body ->
                    activity.rootViewModel.selectedDiscipline.value = body
                    activity.navController.navigate(BodyScreensTwo.DetailedProgram.sendDisciplineIdArgument(body.id.toString()))
                },
                courseAdsParam = courseAdsParam.value,
            )

            // Uses the same condition as the bottom-padding target. If the two differ, the player
            // either covers the bottom of the content or leaves an empty gap.
            AnimatedVisibility(
                visible =
                    isCurrentlyPlayingLiveMusic.value &&
                        screensToDisplayMiniPlayerOn.any { screen ->
                            currentDestination?.route?.contains(screen) == true
                        },
                enter = fadeIn(),
                exit = fadeOut(),
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter),
            ) {
                // The qualified receiver calls miniPlayerContent on the outer BoxWithConstraints
                // scope instead of the AnimatedVisibility scope that is in effect here. The player
                // also receives the visibility MutableState, so it can change that state itself.
                this@BoxWithConstraints.miniPlayerContent(
                    paddingValues = paddingValues,
                    typography = typography,
                    lastPlayedPodcast = observedPlayedMusic,
                    mainActivity = activity,
                    scope = scope,
                    mContext = context,
                    isMiniPlayerVisible = isCurrentlyPlayingLiveMusic,
                )
            }
            // Placed last in the box, so dialogs draw above both the navigation graph and the mini
            // player.
            DialogsLayout(eventHelper = activity.eventHelper)
        }
    }
}

/*
 * Returns the content of single navigation destinations. Each factory captures the view models,
 * event helper or nav controller it is given, and the lambda it returns reads typed route
 * arguments from the back stack entry with toRoute. Most screens that load data collect their view
 * model's state flow and start the load in a LaunchedEffect; the DFAD and purchased-course screens
 * also log a page visit there and show ApiLoader until their data is non-null. View models come
 * from hiltViewModel, and everything is laid out in a dark LevelScaffold with white text.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.BuildConfig
import level.game.feature_iap.presentation.IapViewModel
import level.game.feature_iap.presentation.fetchPurchasedIapDetails
import level.game.feature_profile.presentation.ProfileEditScreen
import level.game.feature_profile.presentation.ProfileViewModel
import level.game.feature_settings.ui.SettingsScreen
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.presentation.StreakLeaderBoardEventForwarder
import level.game.feature_streak_leaderboard.presentation.StreakLeaderBoardHeaderItem
import level.game.feature_streak_leaderboard.presentation.StreakLeaderBoardTabItem
import level.game.feature_streak_leaderboard.presentation.StreakLeaderboardViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.screens.WebViewScreen
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/*
 * Content of the graph's destinations whose screens take their arguments straight from the route
 * or need no helper of their own. Each returns the destination's content, called with the
 * animated scope and the back stack entry.
 */

/** The first activity offered after onboarding (DFAD): start it, or close and skip it. */
internal fun onbDfadContent(
    todayViewModel: TodayViewModel,
    eventHelper: EventHelper,
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val todayScreenState = todayViewModel.todayScreenState.collectAsState()
    val dfadActivity = todayScreenState.value.dfadActivityResponse
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time this destination enters composition, not on
        // recomposition, so the visit is logged once per entry.
        eventHelper.pageVisitEvent("DFAD", "Onboarding")
        // The action object is built and invoked at once. Its result arrives through
        // todayScreenState, and recomposition picks it up.
        LoadDfadDataAction(todayViewModel)()
    }
    LevelScaffold(
        backgroundColor = darkBackground,
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = { CrossClickedAction(todayScreenState, navController, levelContext, eventHelper, todayViewModel)() },
        lazyState = rememberLazyListState(),
        bottomPadding = 0.dp,
        content = {
            item {
                // Until the state holds a DFAD activity, the single item shows the loader; once
                // one is emitted, recomposition swaps in its details.
                if (dfadActivity == null) {
                    ApiLoader()
                } else {
                    Column(modifier = Modifier.padding(20.dp)) {
                        // orEmpty turns a null name or coach name into blank text rather than the
                        // word "null".
                        Text(text = dfadActivity.name.orEmpty(), style = typography.headlineSmall, color = Color.White)
                        Text(text = dfadActivity.coachName.orEmpty(), style = typography.bodyMedium, color = Color.White)
                        // The click passes the non-null activity read in this composition to a
                        // StartDfadAction built at click time.
                        LevelButton(
                            modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                            onClick = { StartDfadAction(eventHelper, navController, levelContext)(dfadActivity) },
                            text = stringResource(R.string.start_activity)
                        )
                    }
                }
            }
        }
    )
}

/** Editing the profile outside the profile graph, with a view model of its own. */
internal fun profileEditContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel = hiltViewModel<ProfileViewModel>()
    val profileState = viewModel.profileState.collectAsState().value
    ProfileEditScreen(
        onBack = { navController.popBackStack() },
        onNavigate = { screen: Screens -> navController.navigate(screen) },
        state = profileState,
        onEvent = viewModel::onEvent
    )
}

/** A purchased course (IAP): its title, description and activities, each opening its player. */
internal fun purchasedIapContent(
    navController: NavHostController,
    eventHelper: EventHelper
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val iapId = entry.toRoute<Screens.PurchasedIapDetails>().id.orEmpty()
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val viewModel = hiltViewModel<IapViewModel>()
    val state = viewModel.purchasesIapScreenState.collectAsState()
    LaunchedEffect(iapId) {
        // Keying on iapId reruns the log and the fetch if the route's id changes. A missing id
        // becomes "" through orEmpty and is still fetched.
        eventHelper.pageVisitEvent("Purchased Course", "Course")
        // The collected state is passed in with the view model and context.
        fetchPurchasedIapDetails(viewModel, iapId, levelContext, state)
    }
    val details = state.value.purchasedIapData
    LevelScaffold(
        backgroundColor = darkBackground,
        title = { Text(text = details?.title.orEmpty(), style = typography.titleMedium, color = Color.White) },
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = { navController.popBackStack() },
        lazyState = rememberLazyListState(),
        bottomPadding = 0.dp,
        content = {
            if (details == null) {
                // While purchasedIapData is null, the list has only the loader item.
                item { ApiLoader() }
            } else {
                item {
                    Text(
                        text = details.description,
                        modifier = Modifier.padding(20.dp),
                        style = typography.bodyMedium,
                        color = Color.White
                    )
                }
                // flatMap joins every group's activities into one list in order; a group whose
                // activities are null adds nothing. Groups of 3, null and 2 give 5 rows.
                items(details.activityData.flatMap { it.activities.orEmpty() }) { activity ->
                    Text(
                        text = activity.name.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .bounceClick {
                                // The course title becomes the subsection, and premium status is
                                // read with .value at tap time, so the current value is used
                                // rather than the one at composition.
                                navigateToActivityDetails(
                                    eventHelper = eventHelper,
                                    imFrom = "Course",
                                    subSection = details.title,
                                    navController = navController,
                                    activityResponse = activity,
                                    isCurrentUserPremium = levelContext.isCurrentUserPremium.value
                                )
                            },
                        style = typography.titleSmall,
                        color = Color.White
                    )
                }
            }
        }
    )
}

/** The streak leaderboard: the user's own streak on top, then the ranked list by tab. */
internal fun streakLeaderboardContent(
    navController: NavHostController,
    eventHelper: EventHelper
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val isFromPostActivity = entry.toRoute<Screens.StreakLeaderboardScreen>().isFromPostActivity
    val typography = levelContext().typography ?: levelCompactTypography
    val viewModel = hiltViewModel<StreakLeaderboardViewModel>()
    val state = viewModel.streakLeaderboardState.collectAsState().value
    val onEvent = remember(viewModel) { StreakLeaderBoardEventForwarder(viewModel) }
    LaunchedEffect(Unit) {
        // The leaderboard load is sent once per entry into composition.
        viewModel.onEvent(StreakLeaderboardEvents.LoadStreakLeaderboard)
    }
    LevelScaffold(
        backgroundColor = darkBackground,
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = HallOfFameBack(isFromPostActivity, navController),
        lazyState = rememberLazyListState(),
        bottomPadding = 0.dp,
        content = {
            item {
                // Content is a member extension, so with() puts the item in scope to call it. The
                // onEvent forwarder is remembered per view model, so both items share one instance
                // across recompositions.
                with(StreakLeaderBoardHeaderItem(state, typography, onEvent)) { Content() }
            }
            item {
                // The tab item also gets a HallOfFameProfileClick, built from the event helper and
                // nav controller, for taps on a ranked profile.
                with(StreakLeaderBoardTabItem(state, typography, onEvent, HallOfFameProfileClick(eventHelper, navController))) {
                    Content()
                }
            }
        }
    )
}

/** The settings list, for the signed-in user. */
internal fun settingsContent(
    navController: NavHostController,
    eventHelper: EventHelper,
    userData: User
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen(
        eventHelper = eventHelper,
        navController = navController,
        onBack = { navController.popBackStack() },
        version = BuildConfig.VERSION_NAME,
        user = userData
    )
}

/** A web page (blog, survey, terms ...) at the route's address, under the route's title. */
internal fun webViewContent(
    eventHelper: EventHelper,
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val page = entry.toRoute<Screens.WebViewScreen>()
    WebViewScreen(
        eventHelper = eventHelper,
        navController = navController,
        url = page.webViewUrl,
        title = page.title,
        onBack = { navController.popBackStack() }
    )
}

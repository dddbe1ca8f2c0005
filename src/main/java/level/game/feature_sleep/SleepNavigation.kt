/*
 * Registers the sleep feature's nested navigation graph, which starts on the sleep home screen and
 * also holds the music, stories, series and meditation destinations. Every destination reads the
 * same SleepViewModel passed in by the caller, so data loaded on one screen is still in
 * sleepUiState when another screen opens. Each destination collects that state as Compose state
 * and may send a load event once on entry. Its callbacks log analytics through EventHelper and
 * then make a navController call, or hand off to navigateToActivityDetails or the supplied
 * lambdas.
 */
package level.game.feature_sleep

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepMainScreen
import level.game.feature_sleep.presentation.SleepMediationScreen
import level.game.feature_sleep.presentation.SleepMusicScreen
import level.game.feature_sleep.presentation.SleepStoriesScreen
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Being an extension on NavGraphBuilder, it has to be called inside a NavHost builder block. The
 * caller owns sleepViewModel, and every destination below captures that same instance, so its
 * state is not tied to any one back stack entry.
 */
fun NavGraphBuilder.sleepNavGraph(
    eventHelper: EventHelper,
    navController: NavHostController,
    navigateToSearch: (String) -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToFavorites: () -> Unit,
    sleepViewModel: SleepViewModel,
    bottomPadding: Dp,
    navigateToSeeAll: (
        sectionTitle: String,
        activityList: List<ActivityResponse>,
        levelContext: LevelContext
    ) -> Unit,
) {
    // Navigating to Screens.SleepParent lands on Screens.SleepMainScreen, the graph's start
    // destination.
    navigation<Screens.SleepParent>(
        startDestination = Screens.SleepMainScreen
    ) {
        //Home Screen
        composable<Screens.SleepMainScreen> {
            // collectAsState with no initial value needs sleepUiState to be a StateFlow. Each new
            // emission recomposes this destination, and the delegated val always reads the latest
            // value.
            val viewModelState by sleepViewModel.sleepUiState.collectAsState()
            // The premium flag is read as isCurrentUserPremium.value inside the click lambdas, so
            // it is checked when the user taps, not here. A status change after composition is
            // therefore still seen when an activity is opened.
            val levelContext = levelContext()

            // Load sleep data if there are no sleep meditations yet
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) runs once each time this destination enters composition and
                // checks the state at that moment, so meditations kept from an earlier visit are
                // not reloaded. Only the meditations list is checked, so if meditations are
                // present but other sections are empty, the load is still skipped.
                if (viewModelState.sleepMeditations.isEmpty()) {
                    sleepViewModel.onEvent(SleepEvents.LoadSleepData)
                }
            }

            // Each sub-screen callback logs a page visit and then a button click, both from
            // "Sleep", before navigating. The blog callback logs the two events in the reverse
            // order under "Mind", then adds a source parameter, using & when the URL already has a
            // '?'. For example, "blog/post" becomes "blog/post?source=levelapp" and
            // "blog/post?id=3" becomes "blog/post?id=3&source=levelapp". sleepViewModel::onEvent
            // is passed by position, so it has to stay right after sleepUiState.
            SleepMainScreen(
                eventHelper = eventHelper,
                navigateToSleepMusicScreen = {
                    eventHelper.pageVisitEvent(
                        pageName = "Sleep Music",
                        sourcePage = "Sleep"
                    )
                    eventHelper.buttonClickedEvent(
                        buttonName = "Sleep Music",
                        screenName = "Sleep"
                    )
                    navController.safeNavigate(Screens.SleepMusicScreen)
                },
                navigateToSleepStoriesScreen = {
                    eventHelper.pageVisitEvent(
                        pageName = "Sleep Story",
                        sourcePage = "Sleep"
                    )
                    eventHelper.buttonClickedEvent(
                        buttonName = "Sleep Story",
                        screenName = "Sleep"
                    )
                    navController.safeNavigate(Screens.SleepStoriesScreen)
                },
                navigateToSleepMeditationScreen = {
                    eventHelper.pageVisitEvent(
                        pageName = "Sleep Meditation",
                        sourcePage = "Sleep"
                    )
                    eventHelper.buttonClickedEvent(
                        buttonName = "Sleep Meditation",
                        screenName = "Sleep"
                    )
                    navController.safeNavigate(Screens.SleepMeditationScreen)
                },
                onActivityClicked = { activity: ActivityResponse, imFrom: String, subSection: String, ->
                    navigateToActivityDetails(
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                        eventHelper = eventHelper,
                        navController = navController,
                        activityResponse = activity,
                        imFrom = imFrom,
                        subSection = subSection
                    )
                },
                navigateToSearch = remember(navigateToSearch) {
                    { query: String ->
                        if (query.isNotEmpty()) {
                            // remember, keyed on navigateToSearch, keeps one lambda instance
                            // across recompositions until the caller passes a different function.
                            // Both branches forward the query text unchanged, and an empty query
                            // arrives as "".
                            navigateToSearch(query)
                        }else{
                            navigateToSearch("")
                        }
                    }
                },
                sleepUiState = viewModelState,
                sleepViewModel::onEvent,
                navigateToDownloads = navigateToDownloads,
                navigateToFavorites = navigateToFavorites,
                loadingState = sleepViewModel.sectionsLoadingMap,
                bottomPadding = bottomPadding,
                navigateToPayment = {
                    navController.safeNavigate(
                        Screens.PaymentParent(
                            imFrom = "Sleep"
                        )
                    )
                },
                seeAllClicked = { title, activityList ->
                    navigateToSeeAll(title, activityList, levelContext)
                },
                navigateToBlogs = { url: String, title: String ->
                    eventHelper.buttonClickedEvent(
                        buttonName = "Blog",
                        screenName = "Mind"
                    )
                    eventHelper.pageVisitEvent(
                        pageName = "Blog",
                        sourcePage = "Mind"
                    )
                    navController.safeNavigate(
                        Screens.WebViewScreen(webViewUrl = if (url.contains('?')) "$url&source=levelapp" else "$url?source=levelapp", title = title)
                    )
                }
            )
        }

        // Sleep Music Screen
        composable<Screens.SleepMusicScreen> {
            // The music destination sends no load event of its own. It shows whatever the shared
            // sleepUiState already holds.
            val viewModelState by sleepViewModel.sleepUiState.collectAsState()
            val levelContext = levelContext()
            // Detail navigation passes the screen's feature and context strings on as imFrom and
            // subSection. onBack pops only this entry from the back stack.
            SleepMusicScreen(
                state = viewModelState,
                navigateToDetails = { activity, feature, context ->
                    navigateToActivityDetails(
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                        eventHelper = eventHelper,
                        navController = navController,
                        activityResponse = activity,
                        imFrom = feature,
                        subSection = context
                    )
                },
                onBack = { navController.popBackStack() },
                navigateToSeeAll = { key, value ->
                    navigateToSeeAll(key, value, levelContext)
                }
            )
        }

        // Sleep Stories Screen
        composable<Screens.SleepStoriesScreen> {
            val viewModelState by sleepViewModel.sleepUiState.collectAsState()

            // Stories are requested only when the shared list is empty on entry, so coming back
            // after a successful load does not fetch them again.
            LaunchedEffect(Unit) {
                if (viewModelState.sleepStories.isEmpty()) {
                    sleepViewModel.onEvent(SleepEvents.LoadSleepStories)
                }
            }

            val levelContext = levelContext()

            SleepStoriesScreen(
                eventHelper = eventHelper,
                state = viewModelState,
                onEvent = sleepViewModel::onEvent,
                navigateToPlayer = { activity, feature, context ->
                    navigateToActivityDetails(
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                        eventHelper = eventHelper,
                        navController = navController,
                        activityResponse = activity,
                        imFrom = feature,
                        subSection = context
                    )
                },
                navigateToSearch = { tag ->
                    if (tag == "") {
                        // An empty tag means the plain search button was pressed and is logged as
                        // "Search". A non-empty tag is logged as "Category Changed", with the tag
                        // as subSection. The page-visit event below is sent in both cases, with
                        // the tag, possibly empty, as sectionName.
                        eventHelper.buttonClickedEvent(
                            buttonName = "Search",
                            screenName = "Sleep Story"
                        )
                    } else {
                        eventHelper.buttonClickedEvent(
                            buttonName = "Category Changed",
                            screenName = "Sleep Story",
                            subSection = tag
                        )
                    }
                    eventHelper.pageVisitEvent(
                        pageName = "Search",
                        sourcePage = "Sleep Story",
                        sectionName = tag
                    )
                    if (tag.isNotEmpty()) {
                        // The activity type is always ACTIVITY_SLEEP. A non-empty tag is passed as
                        // SearchScreen's second argument by position, and an empty tag leaves that
                        // argument at its default.
                        navController.safeNavigate(Screens.SearchScreen(activityType = ActivityConstants.ACTIVITY_SLEEP, tag))
                    } else {
                        navController.safeNavigate(Screens.SearchScreen(activityType = ActivityConstants.ACTIVITY_SLEEP))
                    }
                },
                onBack = { navController.popBackStack() },
                navigateToSeeAll = { key, value ->
                    navigateToSeeAll(key, value, levelContext)
                }
            )
        }

        // Sleep Series Screen
        composable<Screens.SleepSeriesScreen> {
            // Sends LoadSeriesData with fixed arguments once each time this destination enters
            // composition. Unlike the home and stories entries, it does not check the existing
            // state before sending.
            LaunchedEffect(Unit) {
                sleepViewModel.onEvent(
                    SleepEvents.LoadSeriesData(
                        1372, "66"
                    )
                )
            }
        }

        // Sleep Meditation Screen
        composable<Screens.SleepMeditationScreen> {
            // Like the music destination, this one has no load effect and relies on sleepUiState
            // already holding its data. The home destination sends LoadSleepData whenever
            // sleepMeditations is empty on entry.
            val levelContext = levelContext()
            val viewModelState by sleepViewModel.sleepUiState.collectAsState()

            SleepMediationScreen(
                eventHelper = eventHelper,
                state = viewModelState,
                onBack = { navController.popBackStack() },
                navigateToPlayer = { activity, currentFeature, context ->
                    navigateToActivityDetails(
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                        eventHelper = eventHelper,
                        navController = navController,
                        activityResponse = activity,
                        imFrom = currentFeature,
                        subSection = context
                    )
                },
                navigateToSeeAll = { key, value ->
                    navigateToSeeAll(key, value, levelContext)
                },
                navigateToSearch = { tag ->
                    if (tag == "") {
                        // This analytics branch mirrors the stories screen and differs only in the
                        // screen and source name "Sleep Meditation".
                        eventHelper.buttonClickedEvent(
                            buttonName = "Search",
                            screenName = "Sleep Meditation"
                        )
                    } else {
                        eventHelper.buttonClickedEvent(
                            buttonName = "Category Changed",
                            screenName = "Sleep Meditation",
                            subSection = tag
                        )
                    }
                    eventHelper.pageVisitEvent(
                        pageName = "Search",
                        sourcePage = "Sleep Meditation",
                        sectionName = tag
                    )
                    if (tag.isNotEmpty()) {
                        // Routing matches the stories search: the activity type is always sleep,
                        // and the tag is added only when it is non-empty.
                        navController.safeNavigate(Screens.SearchScreen(activityType = ActivityConstants.ACTIVITY_SLEEP, tag))
                    } else {
                        navController.safeNavigate(Screens.SearchScreen(activityType = ActivityConstants.ACTIVITY_SLEEP))
                    }
                },
                onEvent = sleepViewModel::onEvent
            )
        }
    }
}

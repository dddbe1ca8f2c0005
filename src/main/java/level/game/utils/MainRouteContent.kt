/*
 * Renders the home route's content: the class holds the Today screen's collaborators, and invoke
 * reads the back-stack entry's saved state and route arguments, starts side effects, then draws
 * TodayScreen with its callbacks. Three LaunchedEffects run keyed on journey unlock, on the
 * website-purchased IAP id, and once on entry. The journey intro check and the argument-driven
 * navigation both receive the same saveable navigated flag. Most callbacks are small callable
 * objects built from eventHelper and navController, while the activity, breathwork and leaderboard
 * handlers are written inline here.
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import level.game.event.HomeScreenState
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.TodayScreen
import unnamed.levelContext

/**
 * Every value is fixed at construction, so updateProgress, isDrawerOpen, todayRecommendations and
 * the rest are the values this instance was built with, not live sources.
 */
internal class MainRouteContent(
    private val reloadIapsData: () -> Unit,
    private val todayViewModel: TodayViewModel,
    private val state: HomeScreenState,
    private val inAppUpdateHelper: InAppUpdateHelper,
    private val updateProgress: Int,
    private val updateAvailable: Boolean,
    private val eventHelper: EventHelper,
    private val userData: User,
    private val bottomPadding: Dp,
    private val isDrawerOpen: Boolean,
    private val closeDrawer: () -> Unit,
    private val toggleRecommendationSheetVisibility: () -> Unit,
    private val todayRecommendations: List<ActivityResponse>,
    private val navController: NavHostController,
    private val checkIfOnboardingTagsAreSaved: () -> Unit,
    private val openNavigationBar: () -> Unit,
    private val getTodaysTaskList: () -> Unit,
    private val toggleTasksSheetVisibility: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // rememberSaveable keeps this flag across recomposition and saved-state restore, so
        // navigation that already happened is not repeated; it starts as false.
        val navigated = rememberSaveable { mutableStateOf(false) }
        // The flag comes from this entry's SavedStateHandle under the key hasPurchasedIap and is
        // false when nothing is stored there.
        val hasPurchasedIap = entry.savedStateHandle.getStateFlow("hasPurchasedIap", false)
            .collectAsState()

        // The IAP list is reloaded on entry when a course was just purchased.
        IapReloadEffect(hasPurchasedIap, reloadIapsData)()


        // A null arguments bundle becomes an empty Bundle so decoding still runs; the name-to-type
        // map is taken from the destination's declared arguments.
        val args = Screens.HomeScreen.serializer().decodeArguments(
            entry.arguments ?: Bundle(),
            entry.destination.arguments.mapValues { it.value.type },
        )

        val isFromDfad: Boolean = args.isFromDfad
        val goToReminders: Boolean = args.goToReminders
        val goToPayments: Boolean = args.goToPayments
        val goToDiary: Boolean = args.goToDiary

        val context = LocalContext.current
        val levelContext = levelContext()

        // The State object itself, not just its value, goes to journeyIntroCheck and the website
        // IAP collector, so they read the current screen state when they run.
        val todayScreenState = todayViewModel.todayScreenState.collectAsState()
        // This effect restarts, cancelling any run in progress, each time isJourneyUnlocked flips,
        // so the intro check runs again once the journey unlocks.
        LaunchedEffect(todayScreenState.value.isJourneyUnlocked) {
            journeyIntroCheck(
                levelContext = levelContext,
                navController = navController,
                todayScreenState = todayScreenState,
                journeyIntroScreenNavigated = navigated,
            )
        }

        val websitePurchasedIapId = todayScreenState.value.websitePurchasedIapId
        // Keyed on the id, so a new website-purchased IAP id starts a new collection and cancels
        // the previous one.
        LaunchedEffect(websitePurchasedIapId) {
            collectWebsitePurchasedIapId(todayScreenState)
        }

        // With a Unit key this runs only on first entry into composition, so it uses only the
        // route flags decoded at that moment; later recompositions do not navigate again.
        LaunchedEffect(Unit) {
            navigationLaunchEffect(
                goToReminder = goToReminders,
                navController = navController,
                isFromDfad = isFromDfad,
                goToPayments = goToPayments,
                goToDiary = goToDiary,
                todayViewModel = todayViewModel,
                context = context,
                levelContext = levelContext,
                onboardingTagsSavedCallback = checkIfOnboardingTagsAreSaved,
                hasNavigatedState = navigated,
            )
        }

        TodayScreen(
            navigateToIapDetails = IapDetailsClick(eventHelper, navController),
            inAppUpdateHelper = inAppUpdateHelper,
            _updateProgress = updateProgress,
            _updateAvailable = updateAvailable,
            eventHelper = eventHelper,
            isFlexible = state.updateStatus.isFlexible,
            isForced = state.updateStatus.isForced,
            userData = userData,
            openNavigationBar = SideMenuClick(eventHelper, openNavigationBar),
            goToWorkoutScreen = BodyParentClick(eventHelper, navController),
            navigateToActivity = { isFromRecommendation: Boolean, activity: ActivityResponse, section: String ->
                // Page visits are only logged for activities the user may open
                if (levelContext.isCurrentUserPremium.value
                    || activity.isPaid != 1
                ) {
                    // Analytics are sent only for workouts, journals, or meditations with a
                    // positive seriesId, where a null seriesId counts as 0; a meditation with null
                    // seriesId logs nothing. Navigation below runs in every case, whether or not
                    // the page visit was logged, and receives the premium flag.
                    if (activity.activityType in listOf(ActivityConstants.ACTIVITY_WORKOUT, ActivityConstants.ACTIVITY_JOURNAL) ||
                        (activity.activityType == ActivityConstants.ACTIVITY_MEDITATION && (activity.seriesId ?: 0) > 0)
                    ) {
                        // The source and subsection depend on section: "DFAD" gives ("DFAD", "")
                        // and any other section, say "Popular", gives ("Today", "Popular").
                        eventHelper.pageVisitEvent(
                            when (activity.activityType) {
                                // A workout with seriesId 5 logs "Workout Series List", while one
                                // with seriesId 0 or null logs "Workout Details".
                                ActivityConstants.ACTIVITY_WORKOUT -> {
                                    if ((activity.seriesId ?: 0) > 0) "Workout Series List"
                                    else "Workout Details"
                                }

                                // The same rule holds for meditation, though only a positive
                                // seriesId gets past the filter above, so this branch logs
                                // "Meditation Series List".
                                ActivityConstants.ACTIVITY_MEDITATION -> {
                                    if ((activity.seriesId
                                            ?: 0) > 0
                                    ) "Meditation Series List"
                                    else "Meditation Details"
                                }

                                ActivityConstants.ACTIVITY_MUSIC -> "Music"
                                ActivityConstants.ACTIVITY_BREATH -> "Breathwork"
                                ActivityConstants.ACTIVITY_SLEEP -> "Sleep"

                                ActivityConstants.ACTIVITY_JOURNAL -> "Diary"
                                else -> ""
                            },
                            if (section == "DFAD") "DFAD" else "Today",
                            if (section == "DFAD") "" else section,
                        )
                    }
                }

                navigateToActivityDetails(
                    activityResponse = activity,
                    navController = navController,
                    imFrom = "Today",
                    subSection = section,
                    isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                    eventHelper = eventHelper,
                )

            },
            goToBreathworks = {
                eventHelper.buttonClickedEvent("Breathwork", "Today", "Explore")
                eventHelper.pageVisitEvent("Breathwork", "Today", "Explore")
                navController.safeNavigate(Screens.BreathworkParent)
            },
            goToSearch = SearchAction(eventHelper, navController),
            goToSleep = SleepAction(eventHelper, navController),
            goToDiary = DiaryNavigation(eventHelper, navController),
            goToMeditation = MindNavigation(eventHelper, navController),
            goToAffirmations = AffirmationNavigation(eventHelper, navController),
            goToMusic = MusicNavigation(eventHelper, navController),
            goToPerformance = StreakInsightNavigation(eventHelper, navController),
            navigateToPersoalCoach = PersonalCoachNavigation(eventHelper, navController),
            navigateToHistory = HistoryNavigation(eventHelper, navController),
            navigateToStreakLeaderbaord = {
                eventHelper.buttonClickedEvent("Streak Leaderboard", "Today")
                eventHelper.pageVisitEvent("Streak LeaderBoard", "Today")
                navController.safeNavigate(Screens.StreakLeaderboardScreen())
            },
            screenState = todayScreenState.value,
            navigateToBlogs = BlogNavigation(eventHelper, navController),
            bottomPadding = bottomPadding,
            isDrawerOpen = isDrawerOpen,
            closeDrawer = closeDrawer,
            isStreakFreezeAvailable = state.streakFreezeAvailable,
            isPersonalCoachAnimationCompleted = todayViewModel.isPersonalCoachAnimationCompleted,
            personalCoachAnimationCompleted = PersonalCoachAnimationHandler(todayViewModel),
            userStreak = state.userStreak,
            onTodayBannerItemSeen = BannerSeenCallback(todayViewModel, context, levelContext),
            navigateToBannerScreen = WhatsNewBannerClick(
                eventHelper,
                navController,
                state,
                getTodaysTaskList,
                toggleTasksSheetVisibility,
            ),
            iapList = state.iapsList.toList(),
            navigateToJourney = JourneyClick(eventHelper, navController, todayScreenState),
            navigateToXpShop = XpShopNavigation(navController),
            goToPayments = RenewNowClick(eventHelper, navController),
            onGracePeriodClose = GracePeriodCloseClick(eventHelper, todayViewModel),
            toggleRecommendationSheetVisbility = toggleRecommendationSheetVisibility,
            todayRecommendations = todayRecommendations,
            navigateToStarterKits = StarterKitsNavigation(navController),
            onBlogShared = ShareBlogClick(eventHelper, todayViewModel),
            exploreItemVisited = HighlightedExploreItemVisited(todayViewModel),
            adData = state.adData,
            navigateToCoursePage = CourseParentNavigation(navController)
        )
    }
}

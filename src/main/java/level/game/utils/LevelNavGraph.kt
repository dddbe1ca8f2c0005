package level.game.utils

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState
import level.game.feature_affirmation.affirmationNavigation
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.bodyNavigation
import level.game.feature_coaches.coachNavigation
import level.game.feature_course_ad.presentation.courseAdNavigation
import level.game.feature_diary.presentation.diaryNavigation
import level.game.feature_gift_a_subscription.giftSubscriptionNavigation
import level.game.feature_group_meditation.groupMeditationNavigation
import level.game.feature_hall_of_fame.presentation.hallOfFameNavigation
import level.game.feature_iap.presentation.iapNavigation
import level.game.feature_media_player.video.ui.workoutVideoPlayerNavigation
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_my_account.ui.accountsNavigation
import level.game.feature_my_subscription.mySubscriptionNavigation
import level.game.feature_onboarding.presentation.onboardingNavigation
import level.game.feature_payments.paymentsNavigation
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_post_activity.presentation.postActivityNavigation
import level.game.feature_post_activity.presentation.postWorkoutNavigation
import level.game.feature_profile.presentation.profileNavigation
import level.game.feature_reminder.presentation.reminderNavigation
import level.game.feature_sleep.sleepNavGraph
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.feature_wisdom_stories.wisdomStoryNavigation
import level.game.feature_xp_shop.presentation.xpShopNavigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.navigation.BottomNavTabs
import level.game.utils.old_user_onboarding.oldOnboardingNav

/**
 * Only the HomeScreen entry comes from a class name, so renaming that class updates it
 * automatically. The other entries are fixed strings and must be kept in step with their screens
 * by hand.
 */
val screensToDisplayTabOn =
    listOf(
        "Mind",
        "BodyMainScreen",
        "SleepMainScreen",
        "Insights",
        Screens.HomeScreen().javaClass.simpleName,
    )



@Composable
fun BoxWithConstraintsScope.LevelNavGraph(
    courseAdParam: String,
    inAppUpdateHelper: InAppUpdateHelper,
    updateAvailable: Boolean,
    isAffirmationVisited: Boolean,
    updateProgress: Int,
    musicPadding: Dp,
    eventHelper: EventHelper,
    navController: NavHostController,
    switchTabs: (BottomNavTabs) -> Unit,
    openNavigationBar: () -> Unit,
    userData: User,
    intent: Intent,
    onEvents: (HomeScreenEvents) -> Unit,
    state: HomeScreenState,
    callDeeplinkAnalysis: (String) -> Unit,
    meditationViewModel: MeditationViewModel,
    sleepViewModel: SleepViewModel,
    bodySectionViewModel: BodySectionViewModel,
    insightsViewModel: PerformanceViewModel,
    todayViewModel: TodayViewModel,
    bottomPadding: Dp,
    isDrawerOpen: Boolean,
    closeDrawer: () -> Unit,
    isNetworkConnected: Boolean,
    isLoggedIn: Boolean,
    reloadStreakCommitmentData: () -> Unit,
    checkIfOnboardingTagsAreSaved: () -> Unit,
    noInternet: () -> Unit,
    getTodaysTaskList: () -> Unit,
    toggleTasksSheetVisibility: () -> Unit,
    toggleRecommendationSheetVisibility: () -> Unit,
    todayRecommendations: List<ActivityResponse>,
    reloadIapsData: () -> Unit,
    onCourseAdSkipped: (String) -> Unit,
) {

    // Work launched in this scope runs on the main thread. Within this graph it is handed only to
    // the splash content.
    val scope = CoroutineScope(Dispatchers.Main)

    // The whole app shares one host, and it always starts at SplashScreen. The semantics label
    // lets UI tests and accessibility tools find the host by the text "LevelNavGraph".
    NavHost(modifier = Modifier.semantics { contentDescription = "LevelNavGraph" },navController = navController, startDestination = Screens.SplashScreen) {
        composable<Screens.SplashScreen> {
            // Each *Content helper returns a composable lambda. The trailing () invokes it
            // immediately inside the destination, and the same pattern repeats for every
            // destination below.
            splashContent(
                navController,
                scope,
                isLoggedIn,
                eventHelper,
                callDeeplinkAnalysis,
                intent,
                courseAdParam, isNetworkConnected, state, noInternet
            )()
        }

        composable<Screens.JourneyScreen> {
            journeyContent(navController, eventHelper)()
        }

        // Feature *Navigation functions receive this builder and add their own destinations to the
        // same graph. Here a skipped course ad is forwarded to onCourseAdSkipped.
        courseAdNavigation(this, eventHelper, navController, { onCourseAdSkipped(it) })

        composable<Screens.JourneyRatingPage> {
            journeyRatingContent(navController, eventHelper)()
        }

        // Entering screens start 300 px to the right and slide in over 300 ms while fading in. The
        // offset lambda returns pixels, not dp, so the distance looks shorter on denser screens.
        val enterAnim: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { slideInHorizontally(
                initialOffsetX = { 300 },
                animationSpec = tween(durationMillis = 300)
            ) + fadeIn(animationSpec = tween(300)) }

        // Leaving screens slide 300 px to the left over 300 ms while fading out. The pop
        // transitions below reuse both lambdas, so going back also moves right-to-left instead of
        // reversing direction.
        val exitAnim: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
            { slideOutHorizontally(
                targetOffsetX = { -300 },
                animationSpec = tween(durationMillis = 300)
            ) + fadeOut(animationSpec = tween(300)) }


        // This is the only destination here with explicit transitions. Every other destination
        // gets the NavHost defaults.
        composable<Screens.OnbDfadScreen>(
            enterTransition = enterAnim,
            exitTransition = exitAnim,
            popEnterTransition = enterAnim,
            popExitTransition = exitAnim
        ) {
            onbDfadContent(todayViewModel, eventHelper, navController)()
        }

        composable<Screens.ProfileEditScreen> {
            profileEditContent(navController)()
        }

        iapNavigation(this, navController, eventHelper)

        composable<Screens.PurchasedIapDetails> {
            purchasedIapContent(navController, eventHelper)()
        }

        composable<Screens.MindMainScreen> {
            mindMainContent(meditationViewModel, musicPadding, eventHelper, bottomPadding, navController)()
        }

        // The two middle callbacks both just pop the back stack. The last callback opens the same
        // player screen with the fixed title "Journey" and tagType "Series", forwarding pageName
        // and componentName.
        sleepNavGraph(
            this, eventHelper, navController, {
                // The preset id doubles as the title. The remaining string fields are empty, and
                // tagType "preset" marks this as a preset rather than a series item.
                navController.navigate(
                    Screens.SleepPlayerScreen(
                        id = it,
                        backgrounds = "",
                        title = it,
                        imageUrl = "",
                        uniqueId = "",
                        levelFocusAreaTags = "",
                        componentName = "",
                        pageName = "",
                        assetType = "",
                        id_typecast = "",

                        tagType = "preset",
                        seriesName = ""
                    )
                )
            },
            {
                navController.popBackStack()
            },
            {
                navController.popBackStack()
            },
            sleepViewModel,
            bottomPadding,
            { typeId, pageName, componentName ->
                navController.navigate(
                    Screens.SleepPlayerScreen(
                        id = typeId,
                        title = "Journey",
                        imageUrl = "",
                        uniqueId = "",
                        levelFocusAreaTags = "",
                        componentName = componentName,
                        pageName = pageName,
                        backgrounds = "",

                        assetType = "",
                        id_typecast = "",

                        tagType = "Series",
                        seriesName = ""
                    )
                )
            }
        )

        // Activities opened from the body section go to the parallax screen with an empty
        // uniqueId. The second value passed to the relaxation callback is ignored.
        bodyNavigation(
            this,
            bottomPadding, eventHelper, {
                navController.navigate(
                    Screens.ActivityParallaxScreenDfad(
                        id = it,
                        uniqueId = ""
                    )
                )
            }, {
                navController.popBackStack()
            }, {
                navController.popBackStack()
            },
            navController,
            { id, _ ->
                navController.navigate(
                    Screens.MeditationRelaxationScreen(
                        id = id,
                    )
                )
            }, bodySectionViewModel
        )

        // Insights gets reloadStreakCommitmentData so it can ask for the streak commitment data to
        // be refreshed.
        composable<Screens.InsightsParent> {
            insightsParentContent(state, insightsViewModel, userData, bottomPadding, reloadStreakCommitmentData, eventHelper, navController)()
        }

        composable<Screens.HomeScreen> {
            // The home screen receives the Today view model plus most of the sheet, drawer, update
            // and task callbacks. Keep the argument order in step with homeContent's parameter
            // list.
            homeContent(
                reloadIapsData, todayViewModel, state, inAppUpdateHelper, updateProgress, updateAvailable, eventHelper, userData, bottomPadding, isDrawerOpen, closeDrawer, toggleRecommendationSheetVisibility, todayRecommendations, navController, checkIfOnboardingTagsAreSaved, openNavigationBar, getTodaysTaskList, toggleTasksSheetVisibility
            )()
        }

        composable<Screens.HonestAdScreen> {
            honestAdContent(userData, eventHelper, navController)()
        }

        composable<Screens.TurnOnNotifScreen> {
            turnOnNotifContent(state, eventHelper, navController)()
        }

        composable<Screens.HowToUse> {
            howToUseContent(navController)()
        }

        composable<Screens.SevenDayFreeTrialScreen> {
            sevenDayFreeTrialContent(userData, navController, eventHelper)()
        }

        composable<Screens.JourneyIntroScreen> {
            journeyIntroContent(eventHelper, navController)()
        }

        composable<Screens.NotificationPreferences> {
            notificationPreferencesContent(eventHelper, navController)()
        }

        giftSubscriptionNavigation(this, eventHelper, navController)

        // The older onboarding flow reads the shared home state and reports back through onEvents.
        oldOnboardingNav(this, navController, state, onEvents)

        composable<Screens.WhatsappCommunityScreen> {
            whatsappCommunityContent(navController, eventHelper)()
        }

        composable<Screens.SeeAllScreen> {
            seeAllContent(eventHelper, navController)()
        }

        // hall of fame
        hallOfFameNavigation(this, navController, eventHelper)

        composable<Screens.WidgetInfoScreen> {
            widgetInfoContent(eventHelper, navController, todayViewModel)()
        }

        downloadsNavigation(this, navController, eventHelper)

        composable<Screens.CategoryDetailsScreen> {
            categoryDetailsContent(
                meditationViewModel, eventHelper, navController
            )()
        }

        composable<Screens.LanguageDetailsScreen> {
            languageDetailsContent(navController, eventHelper)()
        }

        // Finishing in the affirmation flow reloads today's task list.
        affirmationNavigation(this, eventHelper, navController, {
            getTodaysTaskList()
        })

        breathworkNavigation(this, eventHelper, navController)

        composable<Screens.ServerFailureScreen> {
            serverFailureContent(navController)()
        }

        diaryNavigation(this, navController, eventHelper)

        reminderNavigation(this, eventHelper, navController)

        composable<Screens.SearchScreen> {
            searchContent(eventHelper, navController)()
        }

        composable<Screens.PersonalCoachScreen> {
            personalCoachContent(navController, eventHelper)()
        }

        composable<Screens.HistoryScreen> {
            historyContent(eventHelper, navController)()
        }

        composable<Screens.StreakLeaderboardScreen> {
            streakLeaderboardContent(navController, eventHelper)()
        }

        composable<Screens.SettingsScreen> {
            settingsContent(navController, eventHelper)()
        }

        wisdomStoryNavigation(this, navController)

        composable<Screens.WebViewScreen> {
            webViewContent(eventHelper, navController)()
        }

        coachNavigation(this, eventHelper, navController)

        composable<Screens.CoachDetailsScreen> {
            coachDetailsContent(navController, eventHelper)()
        }

        mySubscriptionNavigation(this, eventHelper, navController)

        singleMeditationPlayerNavigation(this, eventHelper, navController)

        seriesMeditationPlayerNavigation(this, eventHelper, navController)

        // Onboarding receives whether the onboarding tags are already saved, taken from the
        // current home state.
        onboardingNavigation(this, eventHelper, navController, state.areOnboardingTagsSaved)

        xpShopNavigation(this, navController, eventHelper)

        composable<Screens.ReferralScreen> {
            referralContent(navController, eventHelper)()
        }

        composable<Screens.CashRewardScreen> {
            cashRewardContent(navController, eventHelper)()
        }

        composable<Screens.ReferralPaymentHistory> {
            referralPaymentHistoryContent(navController, eventHelper)()
        }

        accountsNavigation(this, navController)

        profileNavigation(this, eventHelper, navController)

        // The completed count comes from the Today view model. The callback tells that view model
        // the completion screen has appeared.
        postActivityNavigation(
            this,
            todayViewModel.completedCount,
            eventHelper,
            navController,
            {
                todayViewModel.postActivityCompletedScreenAppeared()
            }
        )

        postWorkoutNavigation(this, eventHelper, navController)

        composable<Screens.WorkoutSeriesDetailsScreen> {
            workoutSeriesDetailsContent(navController, eventHelper, bodySectionViewModel, meditationViewModel)()
        }

        composable<Screens.WorkoutDetailsScreen> {
            workoutDetailsContent(navController, eventHelper, bodySectionViewModel, meditationViewModel)()
        }

        workoutVideoPlayerNavigation(this, eventHelper, navController)

        composable<Screens.FavoritesScreen> {
            favoritesContent(navController, eventHelper)()
        }

        // Music items open the parallax activity screen with an empty uniqueId. Only the id
        // argument of the callback is used.
        musicNavigation(
            this,
            musicPadding,
            eventHelper,
            navController,
            { id, _, _ ->
                navController.navigate(
                    Screens.ActivityParallaxScreenDfad(
                        id = id,
                        uniqueId = ""
                    )
                )
            }
        )

        // the music player can also be opened from outside the app
        composable<Screens.MusicPlayerScreen>(
            deepLinks = listOf(navDeepLink { uriPattern = "https://app.example/music_player" })
        ) {
            // The deep link matches only the exact uriPattern shown. Other paths on that host do
            // not resolve to this destination.
            musicPlayerContent(navController, eventHelper)()
        }

        composable<Screens.SleepPlayerScreen> {
            sleepPlayerContent(sleepViewModel, eventHelper, navController)()
        }

        groupMeditationNavigation(this, eventHelper, navController)

        composable<Screens.GroupMeditationWaitingScreen> {
            groupMeditationWaitingContent(navController)()
        }

        composable<Screens.GroupMediationChatScreen> {
            groupMeditationChatContent(navController)()
        }

        composable<Screens.XpRewardScreen> {
            xpRewardContent(navController, eventHelper)()
        }

        paymentsNavigation(this, eventHelper, navController)

        composable<Screens.HallOfFameProfileScreen> {
            hallOfFameProfileContent(navController, eventHelper)()
        }

        composable<Screens.MySubscriptionMainScreen> {
            mySubscriptionMainContent(navController, eventHelper)()
        }
    }
}

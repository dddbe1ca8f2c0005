/*
 * Builds the app's single navigation host, which starts at the splash screen and registers every
 * screen route and feature sub-graph against one NavHostController. The caller supplies view
 * models, user data, home-screen state, padding values and callbacks, and this function passes
 * them on to each route's content. Most routes call a content builder and invoke the lambda it
 * returns with the AnimatedContentScope and the back stack entry. A few destinations instead take
 * the scope or entry as plain arguments. The meditation, sleep, body, insights and Today view
 * models are single instances, so every route given one of them works on the same state.
 */
package level.game.utils

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi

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
 * Names of the screens listed for the tab bar, compared as plain strings. Four entries are fixed
 * literals. The last one is read at runtime from the class name of a freshly built HomeScreen, so
 * renaming that class changes this entry, while the literals stay as written.
 */
val screensToDisplayTabOn =
    listOf(
        "Mind",
        "BodyMainScreen",
        "SleepMainScreen",
        "Insights",
        Screens.HomeScreen().javaClass.simpleName,
    )



/**
 * Takes everything the screens need and forwards it route by route. Callbacks such as noInternet,
 * getTodaysTaskList or onCourseAdSkipped are not run here; they are only handed to the
 * destinations or sub-graphs that invoke them.
 */
@OptIn(ExperimentalAnimationApi::class)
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

    // The coroutine scope runs on the main dispatcher and is passed only to the splash route. It
    // is built in the composable body, so each run of this function creates a new scope object.
    val scope = CoroutineScope(Dispatchers.Main)

    // Routes are registered by their Screens type rather than by string paths. The semantics block
    // gives the host a content description that accessibility services and UI test finders can
    // match.
    NavHost(modifier = Modifier.semantics { contentDescription = "LevelNavGraph" },navController = navController, startDestination = Screens.SplashScreen) {
        composable<Screens.SplashScreen> {
            // The splash content receives the login and network flags, the launching intent, the
            // course-ad parameter, the deep-link analysis callback and the no-internet callback.
            // It returns a lambda that is run at once with this scope and the entry.
            LevelNavGraphSplashContent(
                navController,
                scope,
                isLoggedIn,
                eventHelper,
                callDeeplinkAnalysis,
                intent,
                courseAdParam, isNetworkConnected, state, noInternet
            )(this, it)
        }

        // The journey screen and its rating page both get only the controller and the event
        // helper.
        composable<Screens.JourneyScreen> {
            JourneyRouteContent(navController, eventHelper)(this, it)
        }

        // The skip callback is wrapped so that the String the course-ad graph reports reaches
        // onCourseAdSkipped unchanged.
        courseAdNavigation(eventHelper, navController, { onCourseAdSkipped(it) })

        composable<Screens.JourneyRatingPage> {
            JourneyRatingLambda(navController, eventHelper)(this, it)
        }

        // The new screen starts 300 pixels to the right, whatever the screen width, and slides in
        // over 300 ms while fading in over the same 300 ms. The plus sign runs both effects
        // together.
        val enterAnim: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { slideInHorizontally(
                initialOffsetX = { 300 },
                animationSpec = tween(durationMillis = 300)
            ) + fadeIn(animationSpec = tween(300)) }

        // The old screen slides 300 pixels to the left and fades out, again over 300 ms each.
        // These two transitions are attached only to the route below; every other route keeps the
        // host's defaults.
        val exitAnim: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
            { slideOutHorizontally(
                targetOffsetX = { -300 },
                animationSpec = tween(durationMillis = 300)
            ) + fadeOut(animationSpec = tween(300)) }


        // The same pair is also used for pop transitions, so going back also brings the screen in
        // from the right instead of mirroring the forward motion.
        composable<Screens.OnbDfadScreen>(
            enterTransition = enterAnim,
            exitTransition = exitAnim,
            popEnterTransition = enterAnim,
            popExitTransition = exitAnim
        ) {
            // This screen shares the Today view model with the home, widget-info and post-activity
            // routes.
            onbDfadContent(todayViewModel, eventHelper, navController)(this, it)
        }

        composable<Screens.ProfileEditScreen> {
            profileEditContent(navController)(this, it)
        }

        // The IAP sub-graph and the purchased-IAP details route are registered separately, and
        // both take the controller and the event helper.
        iapNavigation(navController, eventHelper)

        composable<Screens.PurchasedIapDetails> {
            purchasedIapContent(navController, eventHelper)(this, it)
        }

        composable<Screens.MindMainScreen> {
            // The meditation screen gets two paddings: musicPadding, which the music graph also
            // receives, and the bottomPadding used by the other section screens.
            MeditationContent(meditationViewModel, musicPadding, eventHelper, bottomPadding, navController)(this, it)
        }

        // Search, downloads, favourites and see-all in the sleep section each log their events and
        // open their screen.
        sleepNavGraph(
            eventHelper, navController,
            SleepSearchHandler(eventHelper, navController),
            SleepDownloadsHandler(eventHelper, navController),
            SleepFavoritesHandler(eventHelper, navController),
            sleepViewModel,
            bottomPadding,
            SleepSeeAllHandler(eventHelper, navController)
        )

        // The body section's search, favourites, downloads and blog links open their screens.
        bodyNavigation(
            bottomPadding, eventHelper,
            BodySearchHandler(eventHelper, navController),
            BodyFavoritesHandler(eventHelper, navController),
            BodyDownloadsHandler(eventHelper, navController),
            navController,
            BlogNavigationAction(eventHelper, navController),
            bodySectionViewModel
        )

        composable<Screens.InsightsParent> {
            // Insights gets the home state and user data as well as its own view model.
            // reloadStreakCommitmentData is only passed through here; the screen decides when to
            // call it.
            LevelNavGraphPerformanceLambda(state, insightsViewModel, userData, bottomPadding, reloadStreakCommitmentData, eventHelper, navController)(this, it)
        }

        composable<Screens.HomeScreen> {
            // The home screen receives the Today view model plus most of the sheet, drawer, update
            // and task callbacks. Keep the argument order in step with MainRouteContent's parameter
            // list.
            MainRouteContent(
                reloadIapsData, todayViewModel, state, inAppUpdateHelper, updateProgress, updateAvailable, eventHelper, userData, bottomPadding, isDrawerOpen, closeDrawer, toggleRecommendationSheetVisibility, todayRecommendations, navController, checkIfOnboardingTagsAreSaved, openNavigationBar, getTodaysTaskList, toggleTasksSheetVisibility
            )(this, it)
        }

        // The premium push route needs the user data in addition to the controller and event
        // helper.
        composable<Screens.HonestAdScreen> {
            PremiumPushRoute(userData, eventHelper, navController)(this, it)
        }

        composable<Screens.TurnOnNotifScreen> {
            NotificationsPermPageContent(state, eventHelper, navController)(this, it)
        }

        composable<Screens.HowToUse> {
            IntroPageContent(navController)(this, it)
        }

        composable<Screens.SevenDayFreeTrialScreen> {
            FreeTrialPageContent(userData, navController, eventHelper)(this, it)
        }

        composable<Screens.JourneyIntroScreen> {
            JourneyIntroContent(eventHelper, navController)(this, it)
        }

        composable<Screens.NotificationPreferences> {
            NotificationPreferencesRoute(eventHelper, navController)(this, it)
        }

        giftSubscriptionNavigation(eventHelper, navController)

        // The old onboarding graph is the only place onEvents is forwarded, so home-screen events
        // sent from there go back to the caller.
        oldOnboardingNav(navController, state, onEvents)

        composable<Screens.WhatsappCommunityScreen> {
            CommunityChatsRoute(navController, eventHelper)(this, it)
        }

        composable<Screens.SeeAllScreen> {
            SeeAllNavContent(eventHelper, navController)(this, it)
        }

        // hall of fame
        hallOfFameNavigation(navController, eventHelper)

        // Widget info uses the Today view model, so a widget change made there shows up in the
        // same state the home screen reads.
        composable<Screens.WidgetInfoScreen> {
            WidgetInfoNavContent(eventHelper, navController, todayViewModel)(this, it)
        }

        // Downloads, breathwork and the two meditation player graphs are called without the file's
        // package qualifier, so they resolve in this package.
        downloadsNavigation(navController, eventHelper)

        composable<Screens.CategoryDetailsScreen> {
            LevelNavGraphCategoryDetailsContent(
                meditationViewModel, eventHelper, navController
            )(this, it)
        }

        composable<Screens.LanguageDetailsScreen> {
            LanguageDetailsDestination(navController, eventHelper)(this, it)
        }

        // When the affirmation flow reports back, today's task list is fetched again through the
        // caller's callback.
        affirmationNavigation(eventHelper, navController, {
            getTodaysTaskList()
        })

        breathworkNavigation(eventHelper, navController)

        composable<Screens.ServerFailureScreen> {
            ServerFailureDestination(navController)(this, it)
        }

        diaryNavigation(navController, eventHelper)

        reminderNavigation(eventHelper, navController)

        composable<Screens.SearchScreen> {
            SearchDestinationContent(eventHelper, navController)(this, it)
        }

        composable<Screens.PersonalCoachScreen> {
            PersonalCoachComposable(eventHelper, navController)(this, it)
        }

        composable<Screens.HistoryScreen> {
            HistoryComposable(eventHelper, navController)(this, it)
        }

        composable<Screens.StreakLeaderboardScreen> {
            streakLeaderboardContent(navController, eventHelper)(this, it)
        }

        composable<Screens.SettingsScreen> {
            settingsContent(navController, eventHelper, userData)(this, it)
        }

        wisdomStoryNavigation(navController)

        composable<Screens.WebViewScreen> {
            webViewContent(eventHelper, navController)(this, it)
        }

        coachNavigation(eventHelper, navController)

        composable<Screens.CoachDetailsScreen> {
            // Unlike the other routes, this destination is an object whose Content member is
            // called with the back stack entry only; the AnimatedContentScope is not passed.
            with(CoachDetailsDestination(navController, eventHelper)) { Content(it) }
        }

        mySubscriptionNavigation(eventHelper, navController)

        singleMeditationPlayerNavigation(eventHelper, navController)

        seriesMeditationPlayerNavigation(eventHelper, navController)

        // areOnboardingTagsSaved is read from state each time this graph builder runs, so the
        // onboarding graph gets the value at that moment rather than a live reference.
        onboardingNavigation(eventHelper, navController, state.areOnboardingTagsSaved)

        xpShopNavigation(navController, eventHelper)

        composable<Screens.ReferralScreen> {
            // The referral, cash-reward, payment-history, favourites, XP-reward and hall-of-fame
            // profile destinations take the entry as an argument instead of returning a lambda.
            // Only the referral destination also receives the AnimatedContentScope.
            ReferralDestination(navController, eventHelper, this, it)
        }

        composable<Screens.CashRewardScreen> {
            UpiTransactionDestination(navController, eventHelper, it)
        }

        composable<Screens.ReferralPaymentHistory> {
            ReferralPaymentHistoryDestination(navController, eventHelper, it)
        }

        accountsNavigation(navController)

        profileNavigation(eventHelper, navController)

        // The completed count comes from the Today view model. The callback tells that view model
        // the streak widget was added from the completion screen.
        postActivityNavigation(
            todayViewModel.completedCount,
            eventHelper,
            navController,
            {
                // Tells the Today view model that the streak widget was added, so its state
                // updates without reloading the whole home screen.
                todayViewModel.onWidgetAdded()
            }
        )

        postWorkoutNavigation(navController, eventHelper)

        composable<Screens.WorkoutSeriesDetailsScreen> {
            // Both workout routes get the body and meditation view models, so they share those
            // instances with the Mind and body-section screens.
            WorkoutSeriesDetailsDestination(navController, eventHelper, bodySectionViewModel, meditationViewModel)(this, it)
        }

        composable<Screens.WorkoutDetailsScreen> {
            LevelNavGraphWorkoutDetailsContent(it, navController, eventHelper, bodySectionViewModel, meditationViewModel)
        }

        workoutVideoPlayerNavigation(eventHelper, navController)

        composable<Screens.FavoritesScreen> {
            FavoritesDestination(navController, eventHelper, it)
        }

        // "See all" in the music section stores the list and opens the see-all screen.
        musicNavigation(
            musicPadding,
            eventHelper,
            navController,
            MusicSeeAllHandler(eventHelper, navController)
        )

        // the music player can also be opened from outside the app
        composable<Screens.MusicPlayerScreen>(
            deepLinks = listOf(navDeepLink { uriPattern = "https://app.example/music_player" })
        ) {
            // A deep link matching the pattern above opens the music player directly, so this
            // route can be reached with no screen of this app below it on the back stack.
            MusicPlayerContent(it, navController, eventHelper)
        }

        composable<Screens.SleepPlayerScreen> {
            // The sleep player shares the sleep view model with the sleep graph, so playback and
            // the sleep section read the same instance.
            SleepPlayerDestination(this, it, sleepViewModel, eventHelper, navController)
        }

        groupMeditationNavigation(eventHelper, navController)

        // The waiting room and the group chat are registered here beside the group meditation
        // sub-graph and need only the controller.
        composable<Screens.GroupMeditationWaitingScreen> {
            WaitingRoomDestination(navController)(this, it)
        }

        composable<Screens.GroupMediationChatScreen> {
            GroupMeditationChatComposable(navController)(this, it)
        }

        composable<Screens.XpRewardScreen> {
            XpRewardDestination(navController, eventHelper, it)
        }

        // The payments graph, like most feature graphs, gets only the event helper and the
        // controller.
        paymentsNavigation(eventHelper, navController)

        composable<Screens.HallOfFameProfileScreen> {
            ProfileScreenContent(navController, eventHelper, it)
        }

        // The subscription main screen is registered directly here, separately from the
        // subscription sub-graph added earlier.
        composable<Screens.MySubscriptionMainScreen> {
            SubscriptionScreenContent(navController, eventHelper)(this, it)
        }
    }
}

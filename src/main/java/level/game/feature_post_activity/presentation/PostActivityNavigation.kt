/*
 * Builds the two navigation graphs that follow a finished activity: the post activity graph,
 * rooted at the PostActivity route, and the workout graph, rooted at PostActivityWorkout. Each
 * screen looks up its graph's own back stack entry, reads the route arguments it was opened with,
 * and scopes one PostActivityViewModel to that entry. Every screen of a flow therefore shares the
 * state that the first screen loads. Screens start their loads in LaunchedEffects and, on
 * continue, pick the next destination from that state, usually popping the whole graph so back
 * does not return into it.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.addWidget
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Shows the journey milestone screen. On continue it takes the first match in this order:
 * forShareOnly pops back; last journey goes to onboarding; no commitment goes to start commitment;
 * today's first activity goes to streak commitment; a non-empty gainedXp goes to the XP reward;
 * anything else goes home. Example: forShareOnly false, isLastJourney false, hasCommitment true,
 * isTodaysFirstActivity false and gainedXp "10XP" lead to XpRewardScreen("10XP").
 */
@Composable
internal fun PostActivityDestination(
    backStackEntry: NavBackStackEntry,
    navHostController: NavHostController,
    eventHelper: EventHelper
) {
    val postActivityScreen = backStackEntry.toRoute<Screens.JourneyMilestoneScreen>()
    // A missing journeyId becomes "1", and that value reaches both the feedback effect and the
    // onboarding route.
    val journeyId = postActivityScreen.journeyId ?: "1"
    val isLastJourney = postActivityScreen.isLastJourney
    val forShareOnly = postActivityScreen.forShareOnly

    // Scope the PostActivityViewModel to the parent graph's back stack entry when it can be found

    val parentBackStackEntry = backStackEntry.destination.parent?.route
        ?.let { remember(backStackEntry) { navHostController.getSafeBackStackEntry(it) } }

    // With the parent entry found, this is the same instance the affirmation screen loaded, so its
    // state is already filled. Otherwise a new instance scoped to this entry starts with unloaded
    // state.
    val postActivityViewModel: PostActivityViewModel = if (parentBackStackEntry != null) {
        hiltViewModel(parentBackStackEntry)
    } else {
        hiltViewModel()
    }
    // getBackStackEntry throws when no PostActivity entry is on the back stack; the catch turns
    // that into null. The remember keyed on the entry makes the lookup run once per entry, not on
    // every recomposition.
    val postActivityScreenBackStackEntry = remember(backStackEntry) {
        try {
            navHostController.getBackStackEntry<Screens.PostActivity>()
        } catch (e: Exception) {
            null
        }
    }

    val postActivity = postActivityScreenBackStackEntry?.toRoute<Screens.PostActivity>()

    // Because of this default, a missing PostActivity entry still sends a committed user who is
    // not on their first activity today to the XP reward screen.
    val gainedXp = postActivity?.gainedXp ?: "10XP"

    // Empty strings stand in for absent stage data before it is handed to the feedback effect.
    val stageUrl = postActivityScreen.stageUrl ?: ""
    val stageText = postActivityScreen.stageText ?: ""
    val journeyName = postActivityScreen.journeyName ?: ""
    val stageId = postActivityScreen.stageId ?: ""

    // The State object is kept, not its value, so the effect and the click handler read the value
    // current when they run.
    val state = postActivityViewModel.postActivityState.collectAsState()

    // Keyed on Unit, the effect starts once when this destination enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        PostActivityFeedbackEffect(
            postActivityViewModel, forShareOnly, journeyId,
            stageId, journeyName, stageUrl, stageText, state
        )
    }

    // The text shown comes from view model state, while the route values above go only to the
    // effect.
    JourneyMilestoneScreen(
        eventHelper = eventHelper,
        journeyName = state.value.journeyName,
        stageUrl = state.value.stageUrl,
        stageText = state.value.stageText
    ) {
        // Each branch returns after navigating, so one click triggers at most one navigation.
        eventHelper.buttonClickedEvent("Continue", "Journey Stage")
        if(forShareOnly){
            navHostController.popBackStack()
            return@JourneyMilestoneScreen
        }
        if (isLastJourney) {
            eventHelper.pageVisitEvent("Journey Selection", "Journey Stage", journeyName)
            // Popping PostActivity inclusively removes the whole post activity graph, so back from
            // onboarding skips the milestone.
            navHostController.safeNavigate(
                Screens.OldOnboarding(journeyId),
                {
                    popUpTo(Screens.PostActivity()) {
                        inclusive = true
                    }
                }
            )
            return@JourneyMilestoneScreen
        }

        if (!state.value.hasCommitment) {
            eventHelper.pageVisitEvent("Streak Commitment", "Journey Stage")
            navHostController.safeNavigate(
                Screens.PostActivityStartCommitment(
                    gainedXp = gainedXp
                ),
                {
                    popUpTo(Screens.PostActivity()) {
                        inclusive = true
                    }
                }
            )
            return@JourneyMilestoneScreen
        } else {
            // Reached only when hasCommitment is true.
            if (state.value.isTodaysFirstActivity) {
                eventHelper.pageVisitEvent("Streak Committed", "Journey Stage")
                navHostController.safeNavigate(
                    Screens.StreakCommitmentScreen(gainedXp = gainedXp),
                    {
                        popUpTo(Screens.StreakCommitmentScreen()) {
                            inclusive = true
                        }
                    }
                )
                return@JourneyMilestoneScreen
            } else {
                // gainedXp is empty here only if the route explicitly carried an empty string,
                // because null already became "10XP".
                if (gainedXp.toString().isNotEmpty()) {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Journey Stage")
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen(gainedXp = gainedXp),
                        {
                            popUpTo(Screens.PostActivity()) {
                                inclusive = true
                            }
                            // launchSingleTop stops a second copy of the reward screen being
                            // pushed when one is already on top.
                            launchSingleTop = true
                        }
                    )
                    return@JourneyMilestoneScreen
                } else {
                    eventHelper.pageVisitEvent("Today", "Journey Stage")
                    navHostController.safeNavigate(
                        Screens.HomeScreen(),
                        {
                            popUpTo(Screens.PostActivity()) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    )
                    return@JourneyMilestoneScreen
                }

            }
        }
    }

}

/**
 * Registers the post activity graph. activityCount is shown as the completed count on the
 * affirmation screen, and widgetAdded is forwarded for when the screen reports a widget was added.
 */
fun NavGraphBuilder.postActivityNavigation(
    activityCount: Int,
    eventHelper: EventHelper,
    navHostController: NavHostController,
    widgetAdded: () -> Unit
) {

    // The graph's own entry holds the PostActivity arguments, and every screen below looks up that
    // entry to read them and to share the view model.
    navigation<Screens.PostActivity>(
        startDestination = Screens.PostActivityAffirmation
    ) {
        composable<Screens.PostActivityAffirmation> {
            val context = LocalContext.current
            // The graph's own entry carries the PostActivity route the flow was opened with, and
            // scopes the view model shared by every screen of the flow.
            val graphEntry = remember(it) { navHostController.getSafeBackStackEntry<Screens.PostActivity>() }
            val postActivityViewModel: PostActivityViewModel =
                graphEntry?.let { entry -> hiltViewModel<PostActivityViewModel>(entry) } ?: hiltViewModel()
            val stateDelegate = postActivityViewModel.postActivityState.collectAsState()
            val state by stateDelegate

            // Values handed over by the screen that opened the post activity flow
            val args = graphEntry?.toRoute<Screens.PostActivity>()
            // Each value falls back to a default when the flow's entry is not found.
            val activityType = args?.activityType ?: 0
            val journeyReward = args?.journeyReward ?: false
            val activityId = args?.activityId
            val journeyId = args?.journeyId ?: ""
            val gainedXp = args?.gainedXp ?: "10XP"

            // Runs once on first composition and loads commitment data, the stats for activityType
            // and a referral link in that order.
            LaunchedEffect(Unit) {
                postActivityViewModel.getStreakCommitmentData()
                postActivityViewModel.getPostActivityStats(activityType)
                postActivityViewModel.generateReferralLink(context)
            }
            // journeyReward is fixed for this entry, so this effect runs once. The emptiness check
            // reads commitmentDaysData as it is when the effect starts, and a null activityId is
            // sent as an empty string.
            LaunchedEffect(journeyReward) {
                if (journeyReward) {
                    if (state.commitmentDaysData.isEmpty())
                        postActivityViewModel.getStreakCommitmentData()
                    postActivityViewModel.journeyReward(activityId ?: "", journeyId)
                }
            }

            // For a journey reward, the next screen is journey feedback. Its last-journey,
            // last-series and last-stage flags default to false when the graph entry is missing,
            // and anything up to and including JourneyMilestoneScreen is popped first.
            val onContinue = {
                    if (journeyReward) {
                        navHostController.safeNavigate(Screens.JourneyFeedbackScreen(journeyId, args?.isLastJourney ?: false, args?.isLastSeries ?: false, true, args?.isLastStage ?: false, args?.journeySeriesId)) {
                            popUpTo(Screens.JourneyMilestoneScreen()) { inclusive = true }
                        }
                    } else {
                        // Start commitment, streak, XP reward or home, by the loaded state.
                        PostActivityExitAction(eventHelper, navHostController, gainedXp, journeyReward, args?.isFromDfad ?: false, stateDelegate)()
                    }
            }
            // A prompt's yes leads to its screen; back from there the flow moves on without it.
            val leaveFor: (Screens?) -> Unit = { screen ->
                state.hasNavigatedToReminderWidgetReferral = true
                if (screen == null) context.addWidget() else navHostController.safeNavigate(screen)
            }

            // The reminder prompt is offered only while the state reports zero reminder alarms,
            // even when canAskForReminderPermission is true.
            PostActivityAffirmation(
                hasNavigatedToReminderWidget = state.hasNavigatedToReminderWidgetReferral,
                isReward = journeyReward,
                activityName = state.activityName,
                streak = state.userStreak,
                eventHelper = eventHelper,
                navigateToNextScreen = onContinue,
                navigateToWidget = { leaveFor(null) },
                navigateToReminder = { leaveFor(Screens.SetAReminderScreen()) },
                navigateToReferral = { leaveFor(Screens.ReferralScreen()) },
                backgroundUrl = state.backgroundImage,
                affirmation = state.affirmation,
                completedCount = activityCount,
                canAskForNotificationPermission = state.canAskForNotificationPermission,
                canAskForWidgetPermission = state.canAskForWidgetPermission,
                canAskForReminderPermission = state.canAskForReminderPermission && state.reminderAlarms == 0,
                canAskForReferralPermission = state.canAskForReferralPermission,
                onNotificationPermissionDenied = NotificationPermissionDeniedAction(postActivityViewModel),
                onWidgetPermissionDenied = WidgetPermissionDeniedAction(postActivityViewModel),
                onReminderPermissionDenied = { postActivityViewModel.onReminderPermissionDenied() },
                onReferralPermissionDenied = ReferralPermissionDeniedAction(postActivityViewModel, context, stateDelegate),
                widgetAdded = { widgetAdded() }
            )
        }
        // Shows journey feedback. Ids that are null or not numeric become 1, so a seriesId of
        // "abc" is sent as 1.
        composable<Screens.JourneyFeedbackScreen> { entry ->
            val feedback = entry.toRoute<Screens.JourneyFeedbackScreen>()
            val graphEntry = remember(entry) { navHostController.getSafeBackStackEntry<Screens.PostActivity>() }
            val postActivityViewModel: PostActivityViewModel =
                graphEntry?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel()
            val state = postActivityViewModel.postActivityState.collectAsState()
            // Feedback options are fetched only when the shared state does not hold them yet, so
            // returning to this screen does not refetch them.
            LaunchedEffect(Unit) { if (state.value.feedBackOptions == null) postActivityViewModel.getFeedbackOptions() }
            JourneyFeedbackScreen(
                seriesId = feedback.seriesId?.toIntOrNull() ?: 1,
                journeyId = feedback.journeyId?.toIntOrNull() ?: 1,
                onBack = { navHostController.popBackStack() },
                navigateToNextScreen = JourneyFeedbackHandler(
                    eventHelper, navHostController,
                    graphEntry?.toRoute<Screens.PostActivity>()?.gainedXp ?: "10XP", state
                ),
                postActivityViewModel = postActivityViewModel,
                state = state.value
            )
        }
        // The milestone screen's state and navigation rules live in PostActivityDestination above.
        composable<Screens.JourneyMilestoneScreen> {
            PostActivityDestination(it, navHostController, eventHelper)
        }
        composable<Screens.PostActivityStartCommitment> {
            PostActivityStartCommitmentContent(navHostController, eventHelper)(this, it)
        }
        // Streak commitment destinations are registered inside this graph, so popUpTo calls that
        // name PostActivity also cover them.
        streakCommitmentNavigationContent(navHostController, eventHelper)
    }
}


/**
 * Registers the workout graph, starting at the workout affirmation screen with 200 ms slide
 * transitions on enter and pop exit.
 */
fun NavGraphBuilder.postWorkoutNavigation(navHostController: NavHostController, eventHelper : EventHelper){
    navigation<Screens.PostActivityWorkout>(
        startDestination = Screens.WorkoutAffirmationScreen
    ) {
    // The argument is read back from the PostActivityWorkout (graph) back stack entry below, not
    // from the entry passed in.
    animatedComposable<Screens.WorkoutAffirmationScreen>(
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(200)
            )
        },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(200)
            ) { it }
        }
    ){backStackEntry ->
        val navEntry =
            remember(backStackEntry) {
                // Without this catch, a missing PostActivityWorkout entry would throw during
                // composition. Instead, args becomes null and gainedXp falls back to "10XP".
                try {
                    navHostController.getBackStackEntry<Screens.PostActivityWorkout>()
                } catch (e: Exception) {
                    null
                }
            }

        val args = navEntry?.toRoute<Screens.PostActivityWorkout>()

        // A destination with no parent graph route gets a view model scoped to its own entry.
        val parentRoute: String? = backStackEntry.destination.parent?.route

        // Share the view model with the parent graph's entry when it is on the back stack
        val viewModel: PostActivityViewModel =
            if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry =
                    remember(backStackEntry) { navHostController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel()
            }

        // Read through the delegate, so the click handler sees the state as it is at click time.
        val postActivityState by viewModel.postActivityState.collectAsState()

        val user by viewModel.userData.collectAsState()

        val gainedXp = args?.gainedXp ?: "10XP"




        // Both effects read the state as it is when they start. A value loaded afterwards does not
        // restart them.
        LaunchedEffect(Unit) {
            if(!postActivityState.hasCommitment)
                viewModel.getStreakCommitmentData()

        }

        LaunchedEffect(Unit) {
            if(postActivityState.hasPendingRewards)
                viewModel.getStreakCommitmentData()
        }
        // A second collection of the same flow, passed as a State so checkWeeklyWorkoutData can
        // read values that arrive later.
        val weeklyState = viewModel.postActivityState.collectAsState()
        LaunchedEffect(Unit) { checkWeeklyWorkoutData(viewModel, weeklyState) }

        // Continue takes the first match: no commitment on today's first activity, then today's
        // first activity, then pending rewards, then a non-empty gainedXp, else home. Example:
        // hasCommitment true, isTodaysFirstActivity false, hasPendingRewards false and gainedXp
        // "10XP" lead to XpRewardScreen("10XP") with the workout graph popped.
        WorkoutAffirmationScreen(
            eventHelper = eventHelper,
            userName = user.name ?: "",
            postActivityState = postActivityState,
            onContinueClick = {
                eventHelper.buttonClickedEvent("Continue", "Post Activity")
                if (!postActivityState.hasCommitment && postActivityState.isTodaysFirstActivity){
                    eventHelper.pageVisitEvent("Streak Commitment", "Body")
                    // The two commitment branches pop nothing, so back from them returns to this
                    // screen.
                    navHostController.safeNavigate(Screens.WorkoutPostActivityStartCommitment(gainedXp)) {
                        launchSingleTop = true
                    }
                }
                else if(postActivityState.isTodaysFirstActivity){
                    navHostController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp)) {
                        launchSingleTop = true
                    }
                } else if(postActivityState.hasPendingRewards) {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Body", "Post Activity")
                    // commitmentTotalDays, or 0 when it is null, is passed as the reward screen's
                    // first argument.
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen(postActivityState.commitmentTotalDays ?: 0)) {
                        // Removing PostActivityWorkout inclusively means back from the reward screen does
                        // not return to this flow.
                        popUpTo<Screens.PostActivityWorkout> { inclusive = true }
                    }
                }
                else if (gainedXp.isNotEmpty()) {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Post Activity")
                    navHostController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp)) {
                        popUpTo<Screens.PostActivityWorkout> { inclusive = true }
                        launchSingleTop = true
                    }
                }
                else{
                    // An existing HomeScreen entry and everything above it are popped before a
                    // fresh one is pushed.
                    navHostController.safeNavigate(Screens.HomeScreen()) {
                        popUpTo(Screens.HomeScreen()) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
        )

    }
    // Registered inside the workout graph as well, so the streak commitment screens are reachable
    // from this flow.
    streakCommitmentNavigationContent(navHostController, eventHelper)
    // This is the start commitment destination that the first continue branch navigates to.
    composable<Screens.WorkoutPostActivityStartCommitment> {
        with(PostWorkoutNavigationComposable(navHostController)) { invoke(it) }
    }
    }
}

/*
 * Renders the post-activity affirmation screen for a navigation entry. It obtains a
 * PostActivityViewModel and looks up the newest PostActivity entry on the back stack to read its
 * route arguments, falling back to defaults when that lookup fails. Three one-time effects then
 * start view-model work and log a screen-open event using those arguments. The collected
 * view-model state is turned into display flags and passed, with callbacks, to
 * PostActivityAffirmation; the callbacks log events, navigate, or call view-model methods.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.generateHashCode
import androidx.navigation.toRoute
import kotlinx.serialization.serializer
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

/**
 * Its function type matches a composable navigation destination's content: it receives the
 * animation scope and the back stack entry being shown.
 */
private class PostActivityNavigationContent(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper,
    private val widgetAdded: () -> Unit
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
    ) {
        val parentEntry = p2.destination.parent?.route
        // Scopes the view model to the parent graph's back stack entry, so destinations in the
        // same nested graph share one instance and its state. When there is no parent route, or
        // the entry lookup returns null, it falls back to the current entry's scope.
        val postActivityViewModel = parentEntry?.let { parentRoute ->
            val parentBackStackEntry = remember(p2) {
                navHostController.getSafeBackStackEntry(parentRoute)
            }
            if (parentBackStackEntry != null) {
                hiltViewModel<PostActivityViewModel>(parentBackStackEntry)
            } else {
                hiltViewModel<PostActivityViewModel>()
            }
        } ?: hiltViewModel<PostActivityViewModel>()
        val periodicFeedbackState = postActivityViewModel.postActivityState.collectAsState()

        // Any failure in resolving the destination or its entry is caught and yields null, so
        // every route argument below takes its default instead of crashing the screen.
        val postActivityEntry = remember(p2) {
            try {
                // Use serializer() to get the destination first
                val destinationId = serializer<Screens.PostActivity>().generateHashCode()

                // The id comes from the route type's serializer, the same way type-safe routes are
                // identified. A missing destination throws, and the catch turns that into null.
                navHostController.findDestinationComprehensive(
                    navHostController.graph,
                    destinationId,
                    true
                ) ?: throw IllegalArgumentException(
                    "Destination with route ${Screens.PostActivity::class.simpleName} cannot be found " +
                            "in navigation graph ${navHostController.graph}"
                )

                // Find the back stack entry using the ID
                navHostController.currentBackStack.value.lastOrNull {
                    // lastOrNull picks the topmost entry with that id, so when the route is on the
                    // stack more than once, the newest instance supplies the arguments.
                    it.destination.id == destinationId
                } ?: throw IllegalArgumentException(
                    "No destination with route ${Screens.PostActivity::class.simpleName} " +
                            "is on the NavController's back stack. The current destination is " +
                            navHostController.currentDestination
                )
            } catch (e: Exception) {
                null
            }
        }

        // Convert back stack entry to the route type
        val postActivity = postActivityEntry?.toRoute<Screens.PostActivity>()

        val isFromDfad = postActivity?.isFromDfad ?: false
        val stageUrl = postActivity?.stageUrl ?: ""
        val stageText = postActivity?.stageText ?: ""
        val isLastStage = postActivity?.isLastStage ?: false
        val isLastJourney = postActivity?.isLastJourney ?: false
        val isLastSeries = postActivity?.isLastSeries ?: false
        val journeyReward = postActivity?.journeyReward ?: false
        val activityId = postActivity?.activityId ?: ""
        val journeyId = postActivity?.journeyId ?: ""
        // With no resolved entry, the close event later reports gainedXp as "10XP".
        val gainedXp = postActivity?.gainedXp ?: "10XP"
        val journeySeriesId = postActivity?.journeySeriesId ?: ""
        // Defaults to 2, so without resolved arguments the practice-streak branch below, which
        // needs 1, is skipped.
        val activityType = postActivity?.activityType ?: 2
        val journeyName = postActivity?.journeyName ?: ""
        // Read here, during composition, so the share callback can use it later.
        val context = LocalContext.current

        // Keyed on Unit, each of these effects runs once when this content enters composition and
        // keeps the argument values captured then; recomposition does not restart it.
        LaunchedEffect(Unit) {
            if (activityType == 1) {
                postActivityViewModel.checkAndUpdatePracticeStreak()
                postActivityViewModel.logCustomActivity()
            }
        }

        // Only for journey rewards: loads feedback options and commitment data if they are still
        // missing, then checks kitten visibility for the journey with status 3.
        LaunchedEffect(Unit) {
            if (journeyReward) {
                if (periodicFeedbackState.value.feedBackOptions == null) {
                    postActivityViewModel.getFeedbackOptions()
                }
                if (periodicFeedbackState.value.commitmentDaysData.isEmpty()) {
                    postActivityViewModel.getStreakCommitmentData()
                }
                // True when getJourneyType returns "Demo" in any letter case, false for any other
                // value, and null when it returns null. The comparison with true below treats null
                // as not demo.
                val journeyType =
                    postActivityViewModel.getJourneyType(activityId)?.equals(
                        "Demo",
                        ignoreCase = true
                    )
                postActivityViewModel.checkKittenVisibilityForJourney(
                    journeyId = journeyId,
                    status = 3,
                    isDemoOrStarter = journeyType == true
                )
            }
        }

        LaunchedEffect(Unit) {
            // screenName is the current destination's route at launch time, or an empty string
            // when there is none.
            eventHelper.postActivityScreenOpen(
                source = "Post Activity Screen",
                screenName = navHostController.currentDestination?.route ?: "",
                journeyName = journeyName,
                journeyId = journeyId,
                journeySeriesId = journeySeriesId,
                stageUrl = stageUrl,
                stageText = stageText,
                isLastStage = isLastStage,
                isLastJourney = isLastJourney,
                isLastSeries = isLastSeries
            )
        }


        val uiState = postActivityViewModel.postActivityState.collectAsState()
        levelContext()
        val hasNavigatedToReminderWidgetReferral = uiState.value.hasNavigatedToReminderWidgetReferral
        // Shown only when a commitment exists and this is not today's first activity; for example,
        // hasCommitment true with isTodaysFirstActivity true gives false.
        val isStreakCommitmentShown = periodicFeedbackState.value.hasCommitment && !periodicFeedbackState.value.isTodaysFirstActivity
        val activityName = periodicFeedbackState.value.activityName
        val userStreak = periodicFeedbackState.value.userStreak
        val completedCount = periodicFeedbackState.value.completedCount
        val backgroundImage = periodicFeedbackState.value.backgroundImage
        val affirmation = periodicFeedbackState.value.affirmation
        val canAskForNotificationPermission = periodicFeedbackState.value.canAskForNotificationPermission
        val canAskForWidgetPermission = periodicFeedbackState.value.canAskForWidgetPermission
        // The reminder prompt also needs zero existing reminder alarms:
        // canAskForReminderPermission true with reminderAlarms 1 gives false.
        val canAskForReminderPermission = periodicFeedbackState.value.canAskForReminderPermission && periodicFeedbackState.value.reminderAlarms == 0
        val canAskForReferralPermission = periodicFeedbackState.value.canAskForReferralPermission

        // Logs the start-commitment hit, with isFromEditCommitment true when commitment days
        // already exist, then opens the commitment screen.
        val onStartCommitmentClicked = {
            eventHelper.startCommitmentHit(
                screen = "Post Activity Screen",
                streak = periodicFeedbackState.value.userStreak,
                activityCount = periodicFeedbackState.value.completedCount,
                isFromEditCommitment = periodicFeedbackState.value.commitmentDaysData.isNotEmpty()
            )
            navHostController.navigate(Screens.PostActivityStartCommitment(from = Screens.HomeScreen::class.simpleName.orEmpty())){
                // Popping inclusively up to the same route first removes an existing instance of
                // it, so repeated taps leave a single commitment screen on the stack.
                popUpTo(Screens.PostActivityStartCommitment(from = Screens.HomeScreen::class.simpleName.orEmpty())) {
                    inclusive = true
                }
            }
        }

        val reminderPopupClicked = {
            postActivityViewModel.setDailyReminderPopupToNotShown()
        }

        val updateToReferralReminderTimeNavigation = {
            postActivityViewModel.updateReferralReminderTime()
        }

        val referralReminderOptOut = {
            postActivityViewModel.referralReminderOptOut()
        }


        // These callbacks read periodicFeedbackState.value when invoked, not when built, so they
        // use the latest streak, count, commitment data and affirmation. Continue logs the close
        // event and then pops this screen; enabling the widget tracks the hit and then calls
        // onPermissionHit with null.
        PostActivityAffirmation(
            hasNavigatedToReminderWidgetReferral = hasNavigatedToReminderWidgetReferral,
            shouldShowStreakCommitment = isStreakCommitmentShown,
            activityName = activityName,
            userStreak = userStreak,
            eventHelper = eventHelper,
            onContinueClicked = {
                eventHelper.startCommitmentClose(
                    screen = "Post Activity Screen",
                    streak = periodicFeedbackState.value.userStreak,
                    activityCount = periodicFeedbackState.value.completedCount,
                    journeyReward = journeyReward,
                    gainedXp = gainedXp,
                    isFromDfad = isFromDfad,
                )
                navHostController.popBackStack()
            },
            isEditCommitment = {
                periodicFeedbackState.value.commitmentDaysData.isNotEmpty()
            },
            onStartCommitmentClicked = onStartCommitmentClicked,
            onShareClicked = {
                postActivityViewModel.shareAffirmation(context, periodicFeedbackState.value.affirmation)
            },
            backgroundImage = backgroundImage,
            affirmation = affirmation,
            completedCount = completedCount,
            canAskForNotificationPermission = canAskForNotificationPermission,
            canAskForWidgetPermission = canAskForWidgetPermission,
            canAskForReminderPermission = canAskForReminderPermission,
            canAskForReferralPermission = canAskForReferralPermission,
            onEnableWidgetClicked = {
                postActivityViewModel.trackWidgetPermissionHit()
                postActivityViewModel.onPermissionHit(null)
            },
            dailyReminderPopupClicked = reminderPopupClicked,
            // Referral-specific callbacks
            onReferralUpdateClick = updateToReferralReminderTimeNavigation,
            onReferralRejectClick = referralReminderOptOut,
            onReferralAcceptClick = { widgetAdded() }
        )
    }
}

package level.game.level_core.extensions

import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.level_core.components.IapActivityDetails
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

/**
 * Navigates conditionally to the post-activity screen based on the activity type and other parameters.
 *
 * Depending on the activity type, the origin of the navigation and the current IAP activity data, this
 * navigates to the IAP badge screen, the breathwork IAP screen, the XP reward screen, the post-activity
 * screen or the home screen, or simply pops the back stack. Afterwards it reports a course completion
 * event when the last IAP activity was finished and resets the IAP activity data.
 *
 * @param activityId The ID of the activity associated.
 * @param gainedXp The XP gained from the activity.
 * @param activityType The type of activity (2, 4 and 5 are handled).
 * @param timeInSeconds The time duration of the activity in seconds.
 * @param activityTime String representation of the time duration of the activity.
 * @param isLastStage Whether the activity is from the last stage of the journey.
 * @param isLastJourney Whether the activity belongs to the last journey.
 * @param isLastSeries Whether the activity belongs to the last series.
 * @param journeyReward Whether a journey reward is granted.
 * @param journeyId The ID of the journey.
 * @param stageUrl The URL of the stage.
 * @param stageText The text description of the stage.
 * @param journeyName The name of the journey.
 * @param imFrom The context from where the navigation originated.
 * @param navController The navigation controller used for the navigation.
 * @param levelContext The context object holding the activity data.
 * @param eventHelper The event helper used to track various events.
 * @param isSeries Whether the activity is part of a series.
 * @param journeySeriesId The ID of the series the journey belongs to.
 */
fun navigateConditionallyToPostActivity(
    activityId: String? = "",
    gainedXp: String = "",
    activityType: Int = ActivityConstants.ACTIVITY_MEDITATION,
    timeInSeconds: Int = 0,
    activityTime: String,
    isLastStage: Boolean = false,
    isLastJourney: Boolean = false,
    isLastSeries: Boolean = false,
    journeyReward: Boolean = false,
    journeyId: String? = "",
    stageUrl: String? = "",
    stageText: String? = "",
    journeyName: String? = "",
    imFrom: String,
    navController: NavHostController,
    levelContext: LevelContext,
    eventHelper: EventHelper,
    isSeries: Boolean = false,
    journeySeriesId: String = ""
) {

    // Check if IAP activity data exists
    val isActivityWithIap = levelContext.iapActivityData.value != null

    // Activity types other than 2, 4 and 5 navigate nowhere, but the completion event and the
    // reset below still run.
    when (activityType) {
        ActivityConstants.ACTIVITY_MEDITATION -> {
            if (isSeries) {
                if (levelContext.iapActivityData.value != null && (levelContext.iapActivityData.value as IapActivityDetails?)?.isLastActivity == true) {
                    navController.safeNavigate(
                        Screens.IapBadgeScreen(
                            (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId ?: ""
                        )
                    ) {
                        // Inclusive removes Home as well, so the badge screen is left with Home
                        // and everything above it cleared from the back stack.
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                } else {
                    // Integer division truncates to whole minutes, so 119 seconds gives "1" and 59
                    // seconds gives "0". The activityTime argument is not used here.
                    val activityTimeRemaining = (timeInSeconds / 60).toString()
                    // The match is exact and case-sensitive. Any other origin string gives false.
                    val imFromDfad = imFrom == "DFAD"

                    navController.safeNavigate(
                        Screens.PostActivity(
                            activityId = activityId,
                            gainedXp = gainedXp,
                            activityType = activityType,
                            activityTime = activityTimeRemaining,
                            isFromDfad = imFromDfad,
                            isFromIap = isActivityWithIap
                        )
                    ) {
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                }
            }else {
                if (levelContext.iapActivityData.value != null && (levelContext.iapActivityData.value as IapActivityDetails?)?.isLastActivity == true) {
                    navController.safeNavigate(
                        Screens.IapBadgeScreen(
                            (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId ?: ""
                        )
                    ) { launchSingleTop = true }
                } else {

                    // The page visit is reported only on this non-series route. The series route
                    // navigates without an event.
                    eventHelper.pageVisitEvent("Post Activity", imFrom)

                    val activityTimeRemaining = (timeInSeconds / 60).toString()
                    val imFromDfad = imFrom == "DFAD"

                    navController.safeNavigate(
                        Screens.PostActivity(
                            activityId = activityId,
                            gainedXp = gainedXp,
                            activityType = activityType,
                            activityTime = activityTimeRemaining,
                            isLastStage = isLastStage,
                            isLastJourney = isLastJourney,
                            isLastSeries = isLastSeries,
                            journeyReward = journeyReward,
                            journeyId = journeyId,
                            stageUrl = stageUrl,
                            stageText = stageText,
                            journeyName = journeyName,
                            isFromDfad = imFromDfad,
                            journeySeriesId = journeySeriesId,
                            isFromIap = isActivityWithIap
                        )
                    ) {
                        // Non-inclusive keeps Home beneath the post-activity screen, so going back
                        // returns to Home. The series branch above removes it instead.
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = false
                        }
                        launchSingleTop = true
                    }
                }
            }

        }
        ActivityConstants.ACTIVITY_BREATH -> {
            when {
                // The last-activity check comes before the breathwork check, so the last activity
                // of a breathwork course goes to the badge screen. A null IAP value fails both
                // checks through the safe call and falls through to the DFAD or post-activity
                // route.
                levelContext.iapActivityData != null && (levelContext.iapActivityData.value as IapActivityDetails?)?.isLastActivity == true -> {
                    navController.safeNavigate(
                        Screens.IapBadgeScreen(
                            (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId ?: ""
                        )
                    ) { launchSingleTop = true }
                }
                levelContext.iapActivityData != null && (levelContext.iapActivityData.value as IapActivityDetails?)?.isBreathwork == true -> {
                    navController.safeNavigate(
                        Screens.BreathworkIapScreen(
                            0,
                            gainedXp
                        )
                    ) {
                        launchSingleTop = true
                        // Home stays on the stack, so leaving the breathwork IAP screen returns to
                        // it.
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = false
                        }
                    }
                }
                imFrom == "DFAD" -> {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Breathwork", "DFAD")
                    navController.safeNavigate(
                        Screens.XpRewardScreen(
                            0,
                            gainedXp,
                            true
                        )
                    ) {
                        // This clears any reward screens stacked above an existing XpRewardScreen
                        // while keeping that screen, and launchSingleTop avoids a duplicate on
                        // top.
                        popUpTo(Screens.XpRewardScreen()) {
                            inclusive = false
                        }
                        launchSingleTop = true
                    }
                }
                else -> {
                    eventHelper.pageVisitEvent("Post Activity", "Breathwork", "DFAD")
                    navController.safeNavigate(
                        Screens.PostActivity(
                            activityId = activityId.toString(),
                            gainedXp = gainedXp,
                            activityType = activityType,
                            activityTime = TimeUnit.SECONDS.toMinutes(timeInSeconds.toLong())
                                .toString(),
                            isFromIap = isActivityWithIap
                        )
                    ) {
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            }
        }
        ActivityConstants.ACTIVITY_SLEEP -> {
            when {
                // DFAD is checked before the IAP data, so a DFAD origin always goes home, even
                // when the last IAP activity was just finished.
                imFrom == "DFAD" -> {
                    navController.safeNavigate(Screens.HomeScreen(false, false, false, true)) {
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                }
                // If IAP data exists but this is not its last activity, the screen is simply
                // popped, the same as with no IAP data.
                levelContext.iapActivityData.value != null -> {
                    if ((levelContext.iapActivityData.value as IapActivityDetails?)?.isLastActivity == true) {
                        navController.safeNavigate(
                            Screens.IapBadgeScreen(
                                (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId ?: ""
                            )
                        ) {
                            launchSingleTop = true
                        }
                    } else {
                        navController.popBackStack()
                    }
                }
                else -> {
                    navController.popBackStack()
                }
            }
        }
    }

    // Report the course as completed when its last IAP activity was finished
    if (levelContext.iapActivityData.value != null && (levelContext.iapActivityData.value!! as IapActivityDetails).isLastActivity){
        eventHelper.courseCompletedEvent(
            mapOf(
                "id" to (levelContext.iapActivityData.value as IapActivityDetails?)?.iapId.toString(),
                "name" to (levelContext.iapActivityData.value as IapActivityDetails?)?.iapName.toString()
            )
        )
    }

    // Reset the IAP activity data
    levelContext.updateIapActivityData("", false, false,  "")
}

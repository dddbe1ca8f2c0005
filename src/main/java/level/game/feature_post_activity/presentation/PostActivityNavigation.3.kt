package level.game.feature_post_activity.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

/**
 * Registers the post activity graph, which starts at the affirmation screen and branches to either
 * journey feedback or the start commitment screen.
 */
fun NavGraphBuilder.postActivityNavigation(
    activityCount: Int,
    eventHelper: EventHelper,
    navHostController: NavHostController,
    widgetAdded: () -> Unit
) {

    navigation<Screens.PostActivity>(
        startDestination = Screens.PostActivityAffirmation
    ) {
        composable<Screens.PostActivityAffirmation> {
            val context = LocalContext.current
            val postActivityViewModel: PostActivityViewModel = hiltViewModel()
            val state by postActivityViewModel.state.collectAsState()

            // Values handed over by the screen that opened the post activity flow
            val savedStateHandle = navHostController.previousBackStackEntry?.savedStateHandle
            // Each value falls back to a default when the opening screen did not set it or no
            // previous entry exists.
            val activityType = savedStateHandle?.get<Int>("activityType") ?: 0
            val journeyReward = savedStateHandle?.get<Boolean>("journeyReward") ?: false
            val activityId = savedStateHandle?.get<String>("activityId")
            val journeyId = savedStateHandle?.get<String>("journeyId") ?: ""

            LaunchedEffect(Unit) {
                postActivityViewModel.getStreakCommitmentData()
                postActivityViewModel.getPostActivityStats(activityType)
                postActivityViewModel.generateReferralLink(context)
            }
            // Reads state as it is when the effect starts, so commitment data is fetched again
            // only if it is still empty at that moment.
            LaunchedEffect(journeyReward) {
                if (journeyReward) {
                    if (state.commitmentDaysData.isEmpty())
                        postActivityViewModel.getStreakCommitmentData()
                    // A missing activityId is sent as an empty string.
                    postActivityViewModel.journeyReward(activityId ?: "", journeyId)
                }
            }

            PostActivityAffirmationScreen(
                state = state,
                eventHelper = eventHelper,
                onContinue = {
                    if (journeyReward) {
                        navHostController.safeNavigate(Screens.JourneyFeedbackScreen) {
                            // Removes everything up to and including the milestone screen, so back
                            // from feedback skips both milestone and affirmation.
                            popUpTo(Screens.JourneyMilestoneScreen()) { inclusive = true }
                        }
                    } else {
                        navHostController.safeNavigate(Screens.PostActivityStartCommitment) {
                            // Pops the affirmation itself so back from the commitment screen does
                            // not reopen it.
                            popUpTo(Screens.PostActivityAffirmation) { inclusive = true }
                        }
                    }
                },
                onReminderPermissionDenied = { postActivityViewModel.onReminderPermissionDenied() },
                onReferralPermissionDenied = { postActivityViewModel.onReferralPermissionDenied() },
                widgetAdded = { widgetAdded() }
            )
        }
        composable<Screens.JourneyFeedbackScreen> {
            JourneyFeedbackScreen(navController = navHostController, eventHelper = eventHelper)
        }
        composable<Screens.JourneyMilestoneScreen> {
            JourneyMilestoneScreen(navController = navHostController, eventHelper = eventHelper)
        }
        composable<Screens.PostActivityStartCommitment> {
            PostActivityStartCommitment(
                navController = navHostController,
                eventHelper = eventHelper
            )
        }
        composable<Screens.StreakCommitmentScreen> {
            StreakCommitmentScreen(
                navController = navHostController,
                eventHelper = eventHelper
            )
        }
    }
}


/**
 * Registers the workout graph, which starts at the workout affirmation screen.
 */
fun NavGraphBuilder.postWorkoutNavigation(
    eventHelper: EventHelper,
    navHostController: NavHostController
) {
    navigation<Screens.PostActivityWorkout>(
        startDestination = Screens.WorkoutAffirmationScreen
    ) {
        composable<Screens.WorkoutAffirmationScreen> {
            WorkoutAffirmationScreen(navController = navHostController, eventHelper = eventHelper)
        }
        // Uses the same route type as the post activity graph but shows the workout streak screen
        // here.
        composable<Screens.StreakCommitmentScreen> {
            WorkoutStreakCommitmentScreen(
                navController = navHostController,
                eventHelper = eventHelper
            )
        }
        composable<Screens.WorkoutPostActivityStartCommitment> {
            WorkoutStartCommitment(navHostController)
        }
    }
}

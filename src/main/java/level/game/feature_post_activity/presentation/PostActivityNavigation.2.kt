package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

@ExperimentalAnimationApi
internal fun NavGraphBuilder.postWorkoutNavigation(navHostController: NavHostController, eventHelper : EventHelper){
    // Registered only in this graph; the argument is read back from the PostActivityWorkout back
    // stack entry below, not from the entry passed in.
    animatedComposable<Screens.PostActivityWorkout>(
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
                // getBackStackEntry throws when no PostActivityWorkout entry is on the back stack;
                // null here leaves args null.
                try {
                    navHostController.getBackStackEntry<Screens.PostActivityWorkout>()
                } catch (e: Exception) {
                    null
                }
            }

        val args = navEntry?.toRoute<Screens.PostActivityWorkout>()

        val parentRoute: String? = backStackEntry.destination.parent?.route

        // Share the view model with the parent graph's entry when it is on the back stack
        val viewModel: PostActivityViewModel =
            if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry =
                    remember(backStackEntry) { navHostController.getSafeBackStackEntry(parentRoute) }
                // If the parent route is set but its entry is not found, this falls back to a view
                // model scoped to this entry, which shares no state with other screens of the
                // graph.
                parentEntry?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel()
            }

        val postActivityState by viewModel.postActivityState.collectAsState()

        val user by viewModel.userData.collectAsState()

        // Defaults to "10XP" only when the route arguments could not be read.
        val gainedXp = args?.gainedXp ?: "10XP"




        // Keyed on Unit, this runs once per entry into composition, so it reads hasCommitment as
        // it was then; later state changes do not re-run the load.
        LaunchedEffect(Unit) {
            if(!postActivityState.hasCommitment)
                viewModel.getStreakCommitmentData()

        }

        LaunchedEffect(Unit) {
            if(postActivityState.hasPendingRewards)
                viewModel.getPendingRewards()
        }

        WorkoutAffirmationScreen(
            eventHelper = eventHelper,
            name = user.name ?: "",
            state = postActivityState,
            primaryCta = {
                eventHelper.buttonClickedEvent("Continue", "Post Activity")
                if (!postActivityState.hasCommitment && postActivityState.isTodaysFirstActivity){
                    eventHelper.pageVisitEvent("Streak Commitment", "Body")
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
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen(postActivityState.commitmentTotalDays ?: 0)) {
                        // Removing PostActivity inclusively means back from the reward screen does
                        // not return to this flow.
                        popUpTo(Screens.PostActivity()) { inclusive = true }
                    }
                }
                else if (gainedXp.isNotEmpty()) {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Post Activity")
                    navHostController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp)) {
                        popUpTo(Screens.PostActivity()) { inclusive = true }
                        launchSingleTop = true
                    }
                }
                else{
                    navHostController.safeNavigate(Screens.HomeScreen()) {
                        // popUpTo Home inclusive with launchSingleTop leaves a single Home entry
                        // on top.
                        popUpTo(Screens.HomeScreen()) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
        )

    }
}

/*
 * Registers the streak commitment destination and shares the post-activity view model with the
 * parent graph or workout entry already on the back stack. The screen reads the gainedXp argument
 * and collects state and user data from that view model. When it first appears, it fetches
 * commitment data if no commitment exists or rewards are pending. Its primary action picks one of
 * three routes: the reward screen with the commitment's total days, a plain reward screen, or
 * home.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

@OptIn(ExperimentalAnimationApi::class)
internal fun NavGraphBuilder.streakCommitmentNavigationContent(navHostController: NavHostController, eventHelper : EventHelper){
    animatedComposable<Screens.StreakCommitmentScreen>(
        exitTransition ={
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(durationMillis = 200), targetOffset = { it })
        },
        arguments = listOf(navArgument("gainedXp"){
            type = NavType.StringType
        })
    ){ backStackEntry ->

        val navEntry =
            remember(backStackEntry) {
                // getBackStackEntry throws when no PostActivityWorkout entry is on the back stack,
                // and the catch turns that into null so the view model lookup falls through to the
                // next choice.
                try {
                    navHostController.getBackStackEntry<Screens.PostActivityWorkout>()
                } catch (e: Exception) {
                    null
                }
            }
        // A missing argument becomes an empty string, which later sends primaryCta to home instead
        // of the reward screen.
        val gainedXp by remember(backStackEntry) {
            mutableStateOf(
                backStackEntry.arguments?.getString("gainedXp") ?: ""
            )
        }

        val parentRoute = backStackEntry.destination.parent?.route

        val parentEntry =
            parentRoute?.let { route -> navHostController.getSafeBackStackEntry(route) }

        // The view model is scoped first to the parent graph entry and then to the workout entry,
        // so this screen shares one instance with the other post-activity screens. It gets its own
        // instance only when neither entry is found.
        val viewModel: PostActivityViewModel =
            parentEntry?.let { hiltViewModel<PostActivityViewModel>(it) }
                ?: navEntry?.let { hiltViewModel<PostActivityViewModel>(it) }
                ?: hiltViewModel()

        val postActivityState by viewModel.postActivityState.collectAsState()

        val user by viewModel.userData.collectAsState()



        // Both effects are keyed on Unit, so each runs once when the destination enters
        // composition and reads the state value present at that moment.
        LaunchedEffect(Unit) {
            if(!postActivityState.hasCommitment)
                viewModel.getStreakCommitmentData()

        }

        LaunchedEffect(Unit) {
            if(postActivityState.hasPendingRewards)
                viewModel.getStreakCommitmentData()
        }


        StreakCommitmentScreen(
            state = postActivityState,
            eventHelper = eventHelper,
            name = user.name ?: "",
            onNext = { viewModel.startStreakCommitment {} },
            primaryCta = {
                if(postActivityState.hasPendingRewards){
                    // commitmentTotalDays is asserted non-null here, so pending rewards must come
                    // with a total day count.
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen(postActivityState.commitmentTotalDays!!)) {
                        // Drops the whole post-activity flow (this screen's graph: PostActivity or
                        // PostActivityWorkout) so back from the reward screen skips it.
                        popUpTo(backStackEntry.destination.parent!!.id) { inclusive = true }
                    }
                } else if (gainedXp.isNotEmpty()) {
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen()) {
                        popUpTo(backStackEntry.destination.parent!!.id) { inclusive = true }
                        launchSingleTop = true
                    }
                }
                else{
                    // Popping up to home inclusively with launchSingleTop replaces any existing
                    // home entry rather than stacking a second one.
                    navHostController.safeNavigate(Screens.HomeScreen()) {
                        popUpTo(Screens.HomeScreen()) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
        )
    }
}

/*
 * Shows the streak-commitment screen after a workout. It reads the gained XP from the
 * PostActivityWorkout back-stack entry when that entry is present. It then picks which owner the
 * PostActivityViewModel is scoped to and collects its state as Compose state. Finally it passes
 * that state and three action objects to StartStreakCommitmentScreen.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

class PostWorkoutNavigationComposable(
    private val navHostController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {
        val context = levelContext()
        // The lookup is remembered per entry, so it runs once rather than on every recomposition.
        // getBackStackEntry throws when the route is not on the back stack, and the catch turns
        // that into null.
        val navBackStackEntry = remember(it) {
            try {
                navHostController.getBackStackEntry<Screens.PostActivityWorkout>()
            } catch (e: Exception) {
                null
            }
        }

        // Falls back to "10XP" when the workout route isn't on the back stack
        val gainedXp =
            if (navBackStackEntry != null) {
                navBackStackEntry.toRoute<Screens.PostActivityWorkout>()
            } else {
                null
            }?.gainedXp ?: "10XP"

        // Scope the view model to the parent graph's entry when there is one
        val parentRoute = it.destination.parent?.route
        // If there is no parent route, or no entry is found for it, hiltViewModel() uses the
        // default owner.
        val viewModel = parentRoute?.let { route ->
            remember(it) {
                navHostController.getSafeBackStackEntry(route)
            }
        }?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel<PostActivityViewModel>()

        // The screen recomposes on every state update.
        val postActivityState by viewModel.postActivityState.collectAsState()

        // The same gainedXp value goes to the screen and to the start action, so both show the
        // same amount.
        StartStreakCommitmentScreen(
            false,
            gainedXp,
            postActivityState,
            StreakCommitmentSelectedAction(viewModel),
            StartStreakCommitmentAction(viewModel, navHostController, gainedXp),
            ShowHomeAfterCommitmentAction(context, navHostController)
        )
    }
}

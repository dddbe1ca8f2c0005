/*
 * Shows the post-workout streak commitment screen, backed by a PostActivityViewModel that is
 * shared through the parent navigation graph's entry when that entry can be found. The view
 * model's state is collected once, and the same State object goes to several handlers along with
 * the route arguments. Each screen callback is a separate action object built here.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

// Renders the post-workout streak commitment screen.
@Composable
internal fun PostWorkoutStreakCommitmentDestination(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    navHostController: NavHostController,
    eventHelper: EventHelper,
) {
    // Shares the view model with the parent graph's back stack entry when there is one.
    val postActivityViewModel: PostActivityViewModel =
        backStackEntry.destination.parent?.route?.let { route ->
            val parentBackStackEntry = remember(backStackEntry) {
                // remember is keyed on backStackEntry, so the parent lookup runs once per entry
                // instead of on every recomposition; it may return null.
                navHostController.getSafeBackStackEntry(route)
            }
            // If no parent entry is found, the view model falls back to this destination's own
            // scope, so its state is not shared with sibling screens in the graph.
            parentBackStackEntry?.let { hiltViewModel<PostActivityViewModel>(it) }
                ?: hiltViewModel<PostActivityViewModel>()
        } ?: hiltViewModel<PostActivityViewModel>()
    // The State holder itself, not just its value, goes to the confirm and selection-changed
    // handlers, so they can read the current value when they run.
    val uiState = postActivityViewModel.postActivityState.collectAsState()
    val currentLevelContext = levelContext()
    // gainedXp is nullable in the typed route; when it is absent, the confirm handler gets "10XP".
    val args: Screens.StreakCommitmentScreen = backStackEntry.toRoute()
    CommitmentProgressScreen(
        progressCommitmentSelection = ProgressCommitmentSelection(postActivityViewModel),
        uiState = uiState.value,
        progressCommitmentDismiss = ProgressCommitmentDismiss,
        progressCommitmentConfirm = ProgressCommitmentConfirm(
            navHostController = navHostController,
            gainedXp = args.gainedXp ?: "10XP",
            eventHelper = eventHelper,
            levelContext = currentLevelContext,
            uiState = uiState,
        ),
        onSelectionChanged = ProgressCommitmentSelectionChanged(
            navHostController = navHostController,
            uiState = uiState,
        ),
        showMeHome = ProgressCommitmentHome(
            levelContext = currentLevelContext,
            navHostController = navHostController,
        ),
    )
}

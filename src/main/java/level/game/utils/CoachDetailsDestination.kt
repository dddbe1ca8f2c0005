/*
 * Renders the coach details route. It reads the coach id, name and origin from the typed route and
 * gets a CoachViewModel, scoped to the parent navigation graph when that entry can be found. It
 * collects the user and coach state, starts loading for the coach id once, and passes callback
 * objects for back, navigation and events to CoachDetailsScreen.
 */
package level.game.utils

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_coaches.presentation.CoachDetailsScreen
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

class CoachDetailsDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    fun AnimatedContentScope.Content(navBackStackEntry: NavBackStackEntry) {
        // Route arguments that are null become empty strings, so a missing coach id reaches the
        // load effect as an empty string.
        val coachId = navBackStackEntry.toRoute<Screens.CoachDetailsScreen>().coachId.orEmpty()
        val coachName = navBackStackEntry.toRoute<Screens.CoachDetailsScreen>().coachName.orEmpty()
        val imFrom = navBackStackEntry.toRoute<Screens.CoachDetailsScreen>().imFrom.orEmpty()

        Log.d("CoachDetailsScreen", "CoachDetailsScreen: $coachId $imFrom")
        // Scope the view model to the parent graph's back stack entry when one is available
        val route = navBackStackEntry.destination.parent?.route
        // With no parent route, or when the lookup returns null, the view model falls back to this
        // entry's own scope and is not shared across the graph.
        val viewModel: CoachViewModel = if (route == null) {
            hiltViewModel()
        } else {
            // Keyed on the entry, so the parent lookup runs once per entry instead of on every
            // recomposition.
            val parentEntry = remember(navBackStackEntry) {
                navController.getSafeBackStackEntry(route)
            }
            parentEntry?.let { hiltViewModel<CoachViewModel>(it) } ?: hiltViewModel()
        }
        // Both flows are collected as state, so each new emission recomposes the screen.
        val state = viewModel.currentUserDetails.collectAsState()
        val coachState = viewModel.coachScreenState.collectAsState()
        // The Unit key makes the load run once when this content enters composition, not on
        // recomposition.
        LaunchedEffect(key1 = Unit, block = CoachLoadEffect(viewModel, coachId))
        // The context is captured here because CoachNavigate receives it at construction.
        val context = levelContext()
        CoachDetailsScreen(
            state = coachState.value,
            coachName = coachName,
            onBack = CoachPopBack(navController),
            navigateToActivity = CoachNavigate(
                eventHelper,
                coachName,
                navController,
                context
            ),
            onEvents = CoachEventForwarder(viewModel),
            eventHelper = eventHelper,
            userName = state.value.name.orEmpty(),

            imFrom = imFrom
        )
    }
}

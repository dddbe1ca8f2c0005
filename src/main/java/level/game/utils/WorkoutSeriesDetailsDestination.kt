/*
 * Renders the workout-series details route inside a navigation graph. It reads the route
 * arguments, picks a body-section view model that is shared through the parent graph's entry when
 * one exists, and collects that model's series screen state. Two launched effects run beside the
 * screen: one load attempt when the screen is first shown, and an auto-DND dialog check keyed on
 * the dialog flag. The screen's callbacks are small action objects built from the navigation
 * controller, the event helper and the view model.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.WorkoutSeriesScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

class WorkoutSeriesDetailsDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
    private val bodySectionViewModel: BodySectionViewModel,
    private val meditationViewModel: MeditationViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        val args = it.toRoute<Screens.WorkoutSeriesDetailsScreen>()

        val isFromDeeplink = args.isFromDeeplink
        // Missing id, origin and sub-section become empty strings, so the code below never sees
        // null.
        val seriesId = args.seriesId.orEmpty()
        val from = args.imFrom.orEmpty()
        val subSection = args.subSection.orEmpty()
        // Route of the enclosing navigation graph; it is null when the destination has no parent
        // graph.
        val parent = it.destination.parent?.route
        // Scope the view model to the parent graph's back stack entry when it is available.
        val sharedViewModel: BodySectionViewModel = if (parent == null) {
            hiltViewModel()
        } else {
            // Keyed on the back stack entry, the parent entry is looked up once per entry instead
            // of on every recomposition, and the lookup may return null.
            val parentEntry = remember(it) { navController.getSafeBackStackEntry(parent) }
            // If no parent entry is found, the model falls back to one scoped to this destination,
            // which is then not shared with sibling screens.
            parentEntry?.let { entry -> hiltViewModel<BodySectionViewModel>(entry) } ?: hiltViewModel()
        }
        val workoutDetailsState = sharedViewModel.seriesWorkoutScreenState.collectAsState()

        // Keyed on Unit, this runs once when the destination enters composition and does not rerun
        // when the state changes.
        LaunchedEffect(key1 = Unit) { loadSeriesDataIfEmpty(sharedViewModel, seriesId, isFromDeeplink, workoutDetailsState) }

        val levelContext = levelContext()
        val appContext = LocalContext.current
        // Restarts whenever the dialog flag changes, for example from false to true, so the check
        // runs again on each change.
        LaunchedEffect(workoutDetailsState.value.isAutoDndDialogVisible) {
            showAutoDndPermissionDialogIfNeeded(levelContext, workoutDetailsState, sharedViewModel, appContext, meditationViewModel)
        }

        WorkoutSeriesScreen(eventHelper = eventHelper,
            navigateToPayments = PaymentNavigationAction(eventHelper, navController),
            workoutSeriesScreenState = workoutDetailsState.value,
            onEvent = WorkoutViewModelEventForwarder(sharedViewModel),
            startWorkout = ActivityStartAction(eventHelper, from, subSection, navController),
            downloadStateMap = sharedViewModel.downloadStateMap,
            seriesItemsLikedState = sharedViewModel.seriesDetailsItemLikedMap,
            onBack = DeeplinkHomePopAction(navController, isFromDeeplink))

    }
}

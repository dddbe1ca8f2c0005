/*
 * Composable content for the workout details destination: it decodes the typed route arguments,
 * resolves a BodySectionViewModel, and renders the single-workout screen from that view model's
 * state. The workout load runs once on entry, while the auto-DND dialog effect reruns whenever
 * that dialog's visibility flag changes. Screen events, workout start and back go through callback
 * objects, and a payment lambda logs a page visit before navigating.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext
import level.game.feature_body.presentation.screens.SingleWorkoutDetailsScreen

@Composable
internal fun AnimatedContentScope.LevelNavGraphWorkoutDetailsContent(
    navBackStackEntry: NavBackStackEntry,
    navController: NavHostController,
    eventHelper: EventHelper,
    bodySectionViewModel: BodySectionViewModel,
    meditationViewModel: MeditationViewModel
) {
    // toRoute decodes this entry's navigation arguments into the WorkoutDetailsScreen route type,
    // so the entry must belong to that destination.
    val workoutDetailsScreen: Screens.WorkoutDetailsScreen = navBackStackEntry.toRoute()
    // Nullable route strings are turned into empty strings so the callbacks below receive non-null
    // values.
    val imFrom = workoutDetailsScreen.imFrom.orEmpty()
    val isFromDeeplink = workoutDetailsScreen.isFromDeeplink
    val subSection = workoutDetailsScreen.subSection.orEmpty()
    val isFromDownloads = workoutDetailsScreen.isFromDownloads
    val activityId = workoutDetailsScreen.activityId.orEmpty()
    // Null when the destination has no enclosing graph with a route, which sends scoping straight
    // to the fallback below.
    val parentRoute = navBackStackEntry.destination.parent?.route

    // Scope the view model to the parent graph entry when it exists, otherwise to the local owner
    val viewModel: BodySectionViewModel = parentRoute?.let { parentRouteLocal ->
        val parentEntry = remember(navBackStackEntry) {
            // Remembered per back stack entry so the lookup is not repeated on recomposition; a
            // null result also falls through to the local view model.
            navController.getSafeBackStackEntry(parentRouteLocal)
        }
        // Using the parent entry as owner gives destinations in the same graph one shared view
        // model instance.
        parentEntry?.let { hiltViewModel<BodySectionViewModel>(it) }
    } ?: hiltViewModel<BodySectionViewModel>()

    // Collected as Compose state so the screen recomposes each time the view model emits a new
    // workout state.
    val singleWorkoutScreenState: State<SingleWorkoutScreenState> =
        viewModel.singleWorkoutScreenState.collectAsState()

    // Keyed on Unit, so the load starts once when this content enters composition and
    // recomposition does not restart it.
    LaunchedEffect(Unit, LoadSingleWorkoutEffect(viewModel, activityId))

    val levelContext = levelContext()
    val context = LocalContext.current

    // Changing the visibility flag cancels the running effect and starts it again with the current
    // values.
    LaunchedEffect(
        singleWorkoutScreenState.value.isAutoDndDialogVisible,
        AutoDndDialogEffect(levelContext, singleWorkoutScreenState, viewModel, context, meditationViewModel)
    )

    // Starting the workout logs the start and opens the video player with this workout.
    SingleWorkoutDetailsScreen(
        eventHelper = eventHelper,
        singleWorkoutScreenState = singleWorkoutScreenState.value,
        onEvent = BodySectionEventHandler(viewModel),
        startWorkout = WorkoutVideoOpenAction(eventHelper, imFrom, subSection, activityId, navController, isFromDownloads),
        isFromDownloads = isFromDownloads,
        // From a deeplink, back also lands on home, replacing any older home entry.
        onBack = PopBackToHome(navController, isFromDeeplink),
        navigateToPayments = {
            eventHelper.pageVisitEvent(
                "Payment",
                "Body",
                "Single"
            )
            navController.safeNavigate(
                route = Screens.PaymentParent(
                    imFrom = "Body"
                )
            )
        }
    )
}

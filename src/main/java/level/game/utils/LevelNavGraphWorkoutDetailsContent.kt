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
import level.game.level_core.data.PreferenceManager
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
    // Route arguments are decoded from the back stack entry. Null strings become "", so the events
    // and routes below never receive null.
    val workoutDetailsScreen: Screens.WorkoutDetailsScreen = navBackStackEntry.toRoute()
    val imFrom = workoutDetailsScreen.imFrom.orEmpty()
    val isFromDeeplink = workoutDetailsScreen.isFromDeeplink
    val subSection = workoutDetailsScreen.subSection.orEmpty()
    val isFromDownloads = workoutDetailsScreen.isFromDownloads
    val activityId = workoutDetailsScreen.activityId.orEmpty()
    val parentRoute = navBackStackEntry.destination.parent?.route

    // Scope the view model to the parent graph entry when it exists, otherwise to the local owner
    val viewModel: BodySectionViewModel = parentRoute?.let { parentRouteLocal ->
        val parentEntry = remember(navBackStackEntry) {
            // The lookup runs once per back stack entry. A null result falls through to the
            // local-owner view model.
            navController.getSafeBackStackEntry(parentRouteLocal)
        }
        parentEntry?.let { hiltViewModel<BodySectionViewModel>(it) }
    } ?: hiltViewModel<BodySectionViewModel>()

    val singleWorkoutScreenState: State<SingleWorkoutScreenState> =
        viewModel.singleWorkoutScreenState.collectAsState()

    // Keyed on Unit, so the workout loads once when this destination enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getSingleWholeWorkout(activityId)
    }

    val levelContext = levelContext()
    val context = LocalContext.current

    // Reruns whenever the dialog flag changes, but acts only when it becomes true.
    LaunchedEffect(singleWorkoutScreenState.value.isAutoDndDialogVisible) {
        if (singleWorkoutScreenState.value.isAutoDndDialogVisible) {
            val autoDndCooldownPref = levelContext.preferenceManager.getSafeBoolean(PreferenceManager.AUTO_DND_COOLDOWN)
            val hasShownAutoDndDialog = levelContext.preferenceManager.getSafeBoolean(PreferenceManager.HAS_SHOWN_AUTO_DND_DIALOG)
            val autoDndEnabledPref = levelContext.preferenceManager.getSafeBoolean(PreferenceManager.AUTO_DNC_TOGGLE)

            // Requires that no cooldown is set, the dialog was never shown and the auto toggle is
            // off, on API level M or later.
            val shouldShowDnd = !autoDndCooldownPref
                    && !hasShownAutoDndDialog
                    && !autoDndEnabledPref
                    && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M

            if (shouldShowDnd) {
                // Marked as shown before the status check, so the prompt happens at most once even
                // when the check returns false.
                levelContext.preferenceManager.putSafeBoolean(PreferenceManager.HAS_SHOWN_AUTO_DND_DIALOG, true)

                // Both branches set the cooldown. Silent mode is switched on only when
                // verifyDndStatus returns true.
                if (bodySectionViewModel.verifyDndStatus(context)) {
                    meditationViewModel.toggleSilentMode(context, true, enableSilentNotifications = { })
                    meditationViewModel.putBooleanInPref(PreferenceManager.AUTO_DND_COOLDOWN, true)
                } else {
                    meditationViewModel.putBooleanInPref(PreferenceManager.AUTO_DND_COOLDOWN, true)
                }
            }
        }
    }

    // onViewFullWorkout uses only the section and sequence arguments and ignores the other five.
    SingleWorkoutDetailsScreen(
        eventHelper = eventHelper,
        singleWorkoutScreenState = singleWorkoutScreenState.value,
        onSectionSelect = viewModel::onSubSectionSelect,
        onViewFullWorkout = { section, seq, _, _, _, _, _ ->
            eventHelper.workoutDetailsEvent(
                "fullWorkout",
                section,
                "Single Workout",
                imFrom
            )
            eventHelper.programsEvent(
                activityId = activityId,
                pageVisit = subSection,
                fromDownloads = isFromDownloads,
                sectionSeq = section,
                seq = seq
            )
            navController.navigate(
                Screens.FullWorkoutScreen(
                    activityId = activityId,
                    currentCycle = subSection,
                    imFrom = "Full Workout Multiple Sections",
                    sequence = seq,
                    isFromDownloads = isFromDownloads
                )
            )
        },
        isFromDownloads = isFromDownloads,
        onBackClick = {
            navController.popBackStack()
            if (isFromDeeplink) {
                // From a deeplink, back also lands on home. The inclusive popUpTo drops any older
                // home entry, so only one stays on the stack.
                navController.safeNavigate(route = Screens.HomeScreen()) {
                    popUpTo(Screens.HomeScreen()) { inclusive = true }
                }
            }
        },
        onNavigateToPayment = {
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

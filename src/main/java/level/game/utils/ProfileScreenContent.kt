/*
 * Renders a user's profile from the HallOfFameProfileScreen route. It resolves a
 * HallOfFameViewModel, starts the profile load for the route's user id, and passes back,
 * appreciate and unappreciate handlers to ProfileDataScreen, whose counts and flag come from the
 * view model's screen state.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel
import level.game.feature_hall_of_fame.presentation.ProfileDataScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

// Composable for the profile screen content
@Composable
fun AnimatedContentScope.ProfileScreenContent(
    navController: NavHostController,
    eventHelper: EventHelper,
    backStackEntry: NavBackStackEntry
) {
    val data = backStackEntry.toRoute<Screens.HallOfFameProfileScreen>()

    val userId = data.userId

    val parentDestination = backStackEntry.destination.parent
    val parentRoute = parentDestination?.route

    // Inside a nested graph, the view model is scoped to the parent graph's back stack entry, so
    // sibling screens share one instance. If there is no parent route or no such entry, the
    // default owner is used.
    val viewModel = if (parentRoute == null) {
        hiltViewModel<HallOfFameViewModel>()
    } else {
        // Keyed on backStackEntry, so the lookup runs once per entry rather than on every
        // recomposition.
        val parentBackStackEntry = remember(backStackEntry) {
            navController.getSafeBackStackEntry(parentRoute)
        }
        parentBackStackEntry?.let {
            hiltViewModel<HallOfFameViewModel>(it)
        } ?: hiltViewModel<HallOfFameViewModel>()
    }

    // The State object itself goes to the handlers, so they read the latest value when clicked.
    val state = viewModel.screenState.collectAsState()

    val context = LocalContext.current

    // A null userId becomes an empty string, which the effect treats as nothing to load.
    LoadProfileDataEffect(
        userId ?: "",
        viewModel,
        context
    )

    ProfileDataScreen(
        state = state.value,
        onBackClick = ProfileBackAction(navController),
        isUserAppreciated = state.value.isUserAppreciatedByCurrentUser,
        appreciationCount = state.value.usersAppreciationCount,
        onAppreciation = AppreciateUserAction(eventHelper, viewModel, context, state),
        onUnAppreciate = UnappreciateUserAction(eventHelper, viewModel, context, state),
    )
}

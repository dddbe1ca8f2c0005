/*
 * Wires the hall of fame feature into navigation as a nested graph that holds a main screen and a
 * list screen. Both destinations look up the parent graph's back stack entry and scope one
 * HallOfFameViewModel to it, so the list screen reads the same screenState that the main screen's
 * events filled. Values chosen on the main screen travel to the list screen inside a typed
 * HallOfFameListScreen route and are unpacked again on arrival. Each navigation callback first
 * logs analytics through eventHelper and then navigates.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

internal fun NavGraphBuilder.hallOfFameNavigation(navController: NavHostController, eventHelper: EventHelper) {
    // Entering HallOfFameParent lands on the main screen, and the parent's back stack entry serves
    // as the shared view model owner for both children.
    navigation<Screens.HallOfFameParent>(startDestination = Screens.HallOfFameMainScreen) {
        composable<Screens.HallOfFameMainScreen> { backStackEntry ->
            val context = LocalContext.current
            // The view model is shared through the parent graph's back stack entry when there is one
            val parentRoute = backStackEntry.destination.parent?.route
            // With no parent route, the view model is scoped to this destination's own entry, so
            // nothing is shared with the list screen.
            val viewModel = if (parentRoute == null) hiltViewModel<HallOfFameViewModel>()
            else {
                // Keyed on backStackEntry so the lookup runs once per entry rather than on every
                // recomposition.
                val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
                // A null parent entry also falls back to an unshared, entry-scoped view model.
                parentEntry?.let { hiltViewModel<HallOfFameViewModel>(it) } ?: hiltViewModel<HallOfFameViewModel>()
            }
            // A null uuid is passed on below as an empty string.
            val currentUser by viewModel.currentUser.collectAsState()
            // The list callback tags both analytics events with the range as text, so minRange 10
            // and maxRange 50 give "10 - 50", then packs all five values into the typed route. The
            // profile callback asks the shared view model to load that user's data, passing the
            // current context, before navigating.
            HallOfFameMainScreen(
                onBack = { navController.popBackStack() },
                navigateToListScreen = { bgColor, fadeBgColor, minRange, maxRange, highestBadge ->
                    eventHelper.buttonClickedEvent("Hall Of Fame List", "Hall Of Fame",
                        "$minRange - $maxRange")
                    eventHelper.pageVisitEvent("Hall Of Fame List", "Hall Of Fame",
                        "$minRange - $maxRange")
                    navController.safeNavigate(
                        route = Screens.HallOfFameListScreen(
                        bgColor,
                        fadeBgColor,
                        minRange,
                        maxRange,
                        highestBadge
                    )) },
                onEvents = viewModel::onEvents,
                state = viewModel.screenState.collectAsState().value,
                navigateToProfileScreen = { userId ->
                    eventHelper.buttonClickedEvent("Hall Of Fame Profile", "Hall Of Fame",
                        userId)
                    eventHelper.pageVisitEvent("Hall Of Fame Profile", "Hall Of Fame",
                        userId)
                    viewModel.onEvents(HallOfFameEvents.LoadProfileData(userId = userId, context = context))
                    navController.safeNavigate(Screens.HallOfFameProfileScreen(userId)) },
                currentUserId = currentUser.uuid.orEmpty()
            )
        }
        composable<Screens.HallOfFameListScreen> { backStackEntry ->
            val args: Screens.HallOfFameListScreen = backStackEntry.toRoute()
            // The colors cross the route as raw values and are turned back into Color here.
            val fadeBgColor = Color(args.fadeColor)
            val bgColor = Color(args.backgroundColor)
            val minRange = args.streakStart
            val maxRange = args.streakEnd

            // This uses the same parent lookup as the main screen, so this view model holds the
            // state the main screen already populated.
            val parentRoute = backStackEntry.destination.parent?.route
            val parentViewModel =
                if (parentRoute == null) hiltViewModel<HallOfFameViewModel>()
                else {
                    val parentEntry = remember(backStackEntry) {
                        navController.getSafeBackStackEntry(parentRoute)
                    }
                    parentEntry?.let { hiltViewModel<HallOfFameViewModel>(it) } ?: hiltViewModel<HallOfFameViewModel>()
                }

            val screenState = parentViewModel.screenState.collectAsState().value
            // A missing badge becomes an empty string.
            val badge = args.badge.orEmpty()

            // This uses the same route and owner as parentViewModel, so when a parent entry is
            // found it resolves to the same instance, and only its currentUser is read.
            val viewModelRoute = backStackEntry.destination.parent?.route
            val viewModel =
                if (viewModelRoute == null) hiltViewModel<HallOfFameViewModel>()
                else {
                    val parentEntry = remember(backStackEntry) {
                        navController.getSafeBackStackEntry(viewModelRoute)
                    }
                    parentEntry?.let { hiltViewModel<HallOfFameViewModel>(it) } ?: hiltViewModel<HallOfFameViewModel>()
                }

            val currentUser by viewModel.currentUser.collectAsState()

            // Events go to the shared view model, and streakBounds pairs the range as (minRange,
            // maxRange). The profile callback here logs a page visit with the list as its source
            // and then navigates.
            ListDetailsScreen(
                background = bgColor,
                fadeColor = fadeBgColor,
                state = screenState,
                badge = badge,
                streakBounds = minRange to maxRange,
                onEvents = parentViewModel::onEvents,
                navigateToProfileScreen = { userId ->
                    eventHelper.pageVisitEvent("Hall Of Fame Profile", "Hall Of Fame List",
                        "Hall Of Fame")
                    navController.safeNavigate(route = Screens.HallOfFameProfileScreen(userId))},
                onBack = { navController.popBackStack() },
                currentUserId = currentUser.uuid.orEmpty(),
            )
        }
    }
}

/*
 * Builds the profile part of the navigation graph as a nested graph under Screens.ProfileParent,
 * which opens on Screens.ProfileMainScreen. Each of the five destinations looks up the back stack
 * entry of its enclosing graph. When it finds one, it scopes ProfileViewModel to that entry, so
 * those screens share one view model and one profileState; otherwise each screen gets its own.
 * Every screen collects profileState, sends user actions to viewModel::onEvent and moves on
 * through navController.safeNavigate. Some transitions first log button-click and page-visit
 * analytics through eventHelper.
 */
package level.game.feature_profile.presentation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import androidx.navigation.compose.composable
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Must be called from inside a NavHost builder. navController is used both to search the back
 * stack for the parent entry and to perform every navigation.
 */
fun NavGraphBuilder.profileNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
){
    // Navigating to the type-safe route Screens.ProfileParent lands on startDestination, so
    // ProfileMainScreen is the first screen shown in this graph.
    navigation<Screens.ProfileParent>(
        startDestination = Screens.ProfileMainScreen
    ){
        composable<Screens.ProfileMainScreen> {
            // Scope the view model to the parent graph's entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            // parentRoute is null only when the destination has no enclosing graph. In that case
            // hiltViewModel() scopes the view model to this destination's own back stack entry and
            // shares nothing.
            val viewModel = if (parentRoute == null) {
                hiltViewModel<ProfileViewModel>()
            } else {
                // remember is keyed on the back stack entry, so the lookup runs once per entry and
                // not on every recomposition. The lookup can yield null, which falls back to the
                // unshared view model below.
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry?.let { backStackEntry ->
                    hiltViewModel<ProfileViewModel>(backStackEntry)
                } ?: hiltViewModel<ProfileViewModel>()
            }
            // Reading .value here makes the screen recompose on each new profileState emission.
            val profileState = viewModel.profileState.collectAsState().value

            // onNavigate logs analytics for three targets and then calls safeNavigate for every
            // target, including the ones that fall into else.
            ProfileDetailScreen(
                eventHelper = eventHelper,
                onBack = { navController.popBackStack() },
                state = profileState,
                onNavigate = { screenName: Screens ->
                    when (screenName) {
                        // when compares by equality with a newly built ReferralScreen(), so this
                        // branch matches only a target equal to that instance.
                        Screens.ReferralScreen() -> {
                            // Both analytics events are sent before navController.safeNavigate
                            // runs: first the button click, then the page visit.
                            eventHelper.buttonClickedEvent(
                                buttonName = "Refer and Win",
                                screenName = "My Profile"
                            )
                            eventHelper.pageVisitEvent(
                                pageName = "Referral",
                                sourcePage = "My Profile"
                            )
                        }
                        // Same pattern as the referral branch: a click on "Edit" followed by a
                        // visit to "Edit Profile".
                        Screens.ProfileEditScreen -> {
                            eventHelper.buttonClickedEvent(
                                buttonName = "Edit",
                                screenName = "My Profile"
                            )
                            eventHelper.pageVisitEvent(
                                pageName = "Edit Profile",
                                sourcePage = "My Profile"
                            )
                        }
                        // A click on "Delete" followed by a visit to "Delete Account", logged
                        // before navigating.
                        Screens.ProfileDeleteScreen -> {
                            eventHelper.buttonClickedEvent(
                                buttonName = "Delete",
                                screenName = "My Profile"
                            )
                            eventHelper.pageVisitEvent(
                                pageName = "Delete Account",
                                sourcePage = "My Profile"
                            )
                        }
                        else -> {}
                    }
                    navController.safeNavigate(screenName)
                },
                onEvent = viewModel::onEvent
            )

        }
        // The edit screen sends its navigation requests straight to safeNavigate and logs no
        // analytics.
        composable<Screens.ProfileEditScreen> {
            // Scope the view model to the parent graph's entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<ProfileViewModel>()
            } else {
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry?.let { backStackEntry ->
                    hiltViewModel<ProfileViewModel>(backStackEntry)
                } ?: hiltViewModel<ProfileViewModel>()
            }
            val profileState = viewModel.profileState.collectAsState().value
            ProfileEditScreen(
                onBack = { navController.popBackStack() }, onNavigate = { screenName: Screens ->
                    navController.safeNavigate(screenName)
                }, state = profileState, onEvent = viewModel::onEvent
            )

        }

        // This screen's onNavigate receives a String route instead of a Screens value, so it uses
        // the String form of safeNavigate.
        composable<Screens.ProfileVerifyScreen> {
            // Scope the view model to the parent graph's entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<ProfileViewModel>()
            } else {
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry?.let { backStackEntry ->
                    hiltViewModel<ProfileViewModel>(backStackEntry)
                } ?: hiltViewModel<ProfileViewModel>()
            }
            val profileState = viewModel.profileState.collectAsState().value
            ProfileVerifyContactScreen(
                onBack = { navController.popBackStack() },
                onNavigate = { route: String ->
                    navController.safeNavigate(route)
                },
                onEvent = viewModel::onEvent,
                state = profileState
            )
        }
        // Shares the parent-scoped view model, so state changed on the earlier profile screens is
        // visible here.
        composable<Screens.ProfileDeleteScreen> {
            // Scope the view model to the parent graph's entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<ProfileViewModel>()
            } else {
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry?.let { backStackEntry ->
                    hiltViewModel<ProfileViewModel>(backStackEntry)
                } ?: hiltViewModel<ProfileViewModel>()
            }
            val profileState = viewModel.profileState.collectAsState().value
            DeleteAccountScreen(
                onBack = { navController.popBackStack() },
                onEvent = viewModel::onEvent,
                state = profileState,
                onNavigate = { screenName: Screens ->
                    when (screenName) {
                        // Here the page visit is logged before the button click, the reverse of
                        // the order used on the main profile screen.
                        Screens.DeleteAccountReason -> {
                            eventHelper.pageVisitEvent(
                                pageName = "Delete Account Reason",
                                sourcePage = "Delete Account"
                            )
                            eventHelper.buttonClickedEvent(
                                buttonName = "Delete My Account",
                                screenName = "Delete Account"
                            )
                        }
                        else -> {}
                    }
                    navController.safeNavigate(screenName)
                }
            )
        }
        // Gets the same parent-scoped view model, so the delete reason screen sees the state built
        // up during the delete flow.
        composable<Screens.DeleteAccountReason> {
            // Scope the view model to the parent graph's entry when it is on the back stack
            val parentRoute = it.destination.parent?.route
            val viewModel = if (parentRoute == null) {
                hiltViewModel<ProfileViewModel>()
            } else {
                val parentEntry = remember(it) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry?.let { backStackEntry ->
                    hiltViewModel<ProfileViewModel>(backStackEntry)
                } ?: hiltViewModel<ProfileViewModel>()
            }
            val profileState = viewModel.profileState.collectAsState().value
            // onNavigate first pops this reason screen off the stack and then navigates with
            // options that clear the target from the stack. For example, with the stack Main,
            // Delete, Reason and Main as the target, the pop leaves Main, Delete. The inclusive
            // popUpTo then removes Main and everything above it before Main is added again.
            DeleteAccountReason(
                onBack = { navController.popBackStack() },
                onEvent = viewModel::onEvent,
                state = profileState,
                onNavigate = {
                    navController.popBackStack()
                    navController.safeNavigate(it) {
                        // popUpTo uses the target itself as the pop boundary, and inclusive = true
                        // removes that entry as well. Without inclusive, an older copy of the
                        // target would stay below the new one.
                        popUpTo(it) {
                            inclusive = true
                        }
                        // Keeps a second copy of the target from being pushed when it is already
                        // at the top of the stack.
                        launchSingleTop = true
                    }
                }
            )
        }
    }
}

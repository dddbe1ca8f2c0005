/*
 * Builds the cancel-subscription flow as a nested navigation graph that opens on the stats screen,
 * then goes to the reason screen and then the final screen. Each destination tries to get
 * MySubscriptionViewModel from the parent graph's back stack entry, so the reason and feedback
 * picked along the way stay on one instance while the flow is open. Each button logs analytics
 * through EventHelper before it acts. "Keep my plan" on any screen asks for seven days of premium
 * and returns home, while the final cancel saves the reason and then opens the Play Store
 * subscriptions page.
 */
package level.game.feature_my_subscription

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.feature_my_subscription.presentation.CancelSubsMemeScreen
import level.game.feature_my_subscription.presentation.CancelSubscriptionStatsScreen
import level.game.feature_my_subscription.presentation.SubscriptionCancelReasonScreen
import level.game.feature_my_subscription.viewmodels.MySubscriptionViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Called while the app's NavHost graph is built; navController must be the host's controller so
 * the parent entry lookups and navigation act on the same back stack.
 */
fun NavGraphBuilder.mySubscriptionNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {

    // Children find this graph through destination.parent, so the three destinations must stay
    // nested inside it for the view model to be shared.
    navigation<Screens.MySubscriptionParent>(
        startDestination = Screens.CancelSubscriptionStatsScreen
    ) {

        composable<Screens.CancelSubscriptionStatsScreen> { backStackEntry ->

            // The view model is scoped to the parent graph entry when it is on the back stack
            val destination = backStackEntry.destination
            // The parent is the MySubscriptionParent graph. A null route skips the lookup, and the
            // view model then falls back to this entry's own scope.
            val route = destination.parent?.route

            val parentBackStackEntry = route?.let { route ->
                remember(backStackEntry) {
                    // Keyed on backStackEntry, so the lookup runs once per entry and not on every
                    // recomposition.
                    navController.getSafeBackStackEntry(route)
                }
            }

            // With the parent entry, the view model lives as long as the whole flow. Without it,
            // hiltViewModel() scopes it to this screen alone, and nothing is shared with the other
            // two screens.
            val viewModel: MySubscriptionViewModel = parentBackStackEntry?.let { entry ->
                hiltViewModel(entry)
            } ?: hiltViewModel()

            val state by viewModel.userStatsUiState.collectAsState()

            // Runs once when the screen enters composition. The null check skips a reload when the
            // shared view model already holds stats, for example after backing out of the reason
            // screen.
            LaunchedEffect(Unit) {
                if (state.userStats == null) {
                    viewModel.loadUserStats()
                }
            }

            val user by viewModel.currentUser.collectAsState()

            CancelSubscriptionStatsScreen(
                user = user,
                onCancelSubscription = {
                    eventHelper.buttonClickedEvent(
                        "Cancel Subscription Reason",
                        "Cancel Subscription"
                    )

                    eventHelper.pageVisitEvent(
                        "Cancel Subscription Reason",
                        "Cancel Subscription"
                    )

                    navController.safeNavigate(Screens.CancelSubscriptionReasonScreen)
                },
                onBack = {
                    navController.popBackStack()
                },
                keepMyPlan = {
                    eventHelper.buttonClickedEvent(
                        "Keep Subscription",
                        "Cancel Subscription"
                    )

                    viewModel.getSevenDaysPremium {

                    }

                    navController.safeNavigate(Screens.HomeScreen()) {
                        // Clears the stack down to and including any existing home entry, then
                        // adds a fresh one. For example, [Home, Stats] becomes [Home], so Back
                        // cannot return into the cancel flow. The getSevenDaysPremium call above
                        // gets an empty callback, so leaving does not wait on its result.
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                        // Stops a second home entry from stacking on top if home is already on
                        // top.
                        launchSingleTop = true
                    }
                }
            )
        }

        // Second step. It uses the same parent-scoped lookup, so it gets the instance the stats
        // screen used.
        composable<Screens.CancelSubscriptionReasonScreen> { backStackEntry ->
            val destination = backStackEntry.destination
            val route = destination.parent?.route

            val parentBackStackEntry = route?.let { route ->
                remember(backStackEntry) {
                    navController.getSafeBackStackEntry(route)
                }
            }

            val viewModel: MySubscriptionViewModel = parentBackStackEntry?.let { entry ->
                hiltViewModel(entry)
            } ?: hiltViewModel()

            val user by viewModel.currentUser.collectAsState()
            // These values are read here and passed down, and edits go back through the view
            // model's handlers. The view model is the single holder, so the choice is still there
            // when the final screen saves it.
            val selectedReason = viewModel.selectedReason
            val feedbackText = viewModel.writtenFeedback

            SubscriptionCancelReasonScreen(
                user = user,
                selectedReason = selectedReason.value,
                writtenFeedback = feedbackText.value,
                onFeedbackChanged = viewModel::onFeedbackChanged,
                onReasonSelected = viewModel::onReasonSelected,
                onBack = {
                    navController.popBackStack()
                },
                onCancelSubscription = {
                    eventHelper.buttonClickedEvent(
                        "Cancel Subscription Final",
                        "Cancel Subscription Reason"
                    )

                    eventHelper.pageVisitEvent(
                        "Cancel Subscription Final",
                        "Cancel Subscription Reason"
                    )

                    navController.safeNavigate(Screens.CancelSubscriptionFinalScreen)
                },
                keepMyPlan = {
                    eventHelper.buttonClickedEvent(
                        "Keep Subscription",
                        "Cancel Subscription Reason"
                    )

                    viewModel.getSevenDaysPremium {

                    }

                    navController.safeNavigate(Screens.HomeScreen()) {
                        // Same reset to home as on the stats screen; here it also removes the
                        // reason screen from the stack.
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            )
        }

        // Last step. It reaches the shared view model so saveUserCancelledReason works on the
        // reason and feedback entered earlier.
        composable<Screens.CancelSubscriptionFinalScreen> { backStackEntry ->

            val destination = backStackEntry.destination
            val route = destination.parent?.route

            val parentBackStackEntry = route?.let { route ->
                remember(backStackEntry) {
                    navController.getSafeBackStackEntry(route)
                }
            }

            val viewModel: MySubscriptionViewModel = parentBackStackEntry?.let { entry ->
                hiltViewModel(entry)
            } ?: hiltViewModel()

            val user by viewModel.currentUser.collectAsState()

            // Captured during composition because the click callback below runs outside
            // composition and cannot read LocalContext.
            val context = LocalContext.current

            CancelSubsMemeScreen(
                user = user,
                onCancelSubscription = {
                    eventHelper.buttonClickedEvent(
                        "Cancel Subscription",
                        "Cancel Subscription Final"
                    )

                    viewModel.saveUserCancelledReason {
                        // Built inside the save callback, so the store page opens only after
                        // saveUserCancelledReason invokes it.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        )
                        // resolveActivity returns null when no installed app handles the VIEW
                        // intent. Skipping startActivity then avoids an ActivityNotFoundException,
                        // and the user simply stays on this screen.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                },
                onBack = {
                    navController.popBackStack()
                },
                keepMyPlan = {
                    eventHelper.buttonClickedEvent(
                        "Keep Subscription",
                        "Cancel Subscription Final"
                    )

                    viewModel.getSevenDaysPremium {

                    }

                    navController.safeNavigate(Screens.HomeScreen()) {
                        // Same home reset; the final screen and the whole parent graph leave the
                        // stack together.
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            )
        }

    }
}

/*
 * Shows the XP scratch card after an activity and decides where the user goes when they leave it.
 * Route arguments are decoded from the back stack entry, and a PostActivityViewModel is taken from
 * the parent graph's entry when one is found. Its state flow is collected once, passed to
 * XpScratchCard, and read again in the continue callback to choose a branch. Each exit callback
 * changes the back stack before or while navigating, so back does not return to the card.
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.feature_post_activity.presentation.XpScratchCard
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Type-safe navigation extension for XpRewardScreen.
 * Extracts type-safe arguments and ViewModels, then delegates to XpScratchCard.
 */
@Composable
fun AnimatedContentScope.XpRewardDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
    backStackEntry: NavBackStackEntry
) {
    // Extract type-safe arguments
    val destination = backStackEntry.destination
    // A null bundle becomes an empty one, so decodeArguments always gets a bundle to read.
    val entryArgs = backStackEntry.arguments ?: android.os.Bundle()
    // decodeArguments needs each argument's NavType to read bundle values, so the map is built
    // from the destination's declared arguments.
    val typeMap = destination.arguments.mapValues { it.value.type }
    val args = Screens.XpRewardScreen.serializer().decodeArguments(entryArgs, typeMap)

    // Extract parent-scoped ViewModel
    val postActivityViewModel = backStackEntry.destination.parent?.route?.let { parentRoute ->
        val parentEntry = remember(backStackEntry) {
            navController.getSafeBackStackEntry(parentRoute)
        }
        // If the parent entry is not found, the ViewModel is scoped to the current owner instead,
        // which gives an instance separate from the parent-scoped one.
        parentEntry?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel<PostActivityViewModel>()
    } ?: hiltViewModel<PostActivityViewModel>()

    val context = levelContext()


    val state = postActivityViewModel.postActivityState.collectAsState()
    // A null gainedXp displays as "10XP", so xp is never null.
    val xp = args.gainedXp ?: "10XP"
    val date = args.rewardDate ?: ""
    val fromPaymentPage = args.isFromDfad
    val fromTodaysTask = args.isFromTodaysTask
    // Unit key: whether a trial user goes on to payment is asked once per entry, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        navigateFreeTrialUserToPayment(context, postActivityViewModel)
    }
    XpScratchCard(
        isFromTodayTasks = fromTodaysTask,
        daysOfCommitment = args.daysOfCommitment,
        navigateToHome = {
            eventHelper.buttonClickedEvent("Continue",
                "XP Scratch Card")
            context.toggleRefreshActivitiesData(true)
            if (xp.isEmpty() || fromTodaysTask) {
                // The reward is saved only when xp is empty or the user came from today's tasks.
                // Because null already became "10XP", empty means an explicit empty string was
                // passed, and a null gainedXp outside today's tasks saves nothing.
                postActivityViewModel.saveXpReward(fromTodaysTask, it, date)
            }

            when {
                // Branch order matters: the payment-page flag wins even when the trial flag is
                // also true. Only this branch passes isFromXPReward = true.
                fromPaymentPage -> {
                    eventHelper.pageVisitEvent("Payment", "XP Scratch Card")
                    // The reward screen and anything above it are removed first, so the new
                    // HomeScreen does not sit over the card.
                    navController.popBackStack<Screens.XpRewardScreen>(inclusive = true, saveState = false)
                    navController.safeNavigate(Screens.HomeScreen(isFromXPReward = true)) {
                        launchSingleTop = true
                    }
                }

                // state.value is read at click time, so it reflects the flag as it stands when the
                // user taps continue.
                state.value.shouldFreeTrialUserNavigateToPayment -> {
                    eventHelper.pageVisitEvent("Payment", "XP Scratch Card")
                    navController.popBackStack<Screens.XpRewardScreen>(inclusive = true, saveState = false)
                    navController.safeNavigate(Screens.HomeScreen()) {
                        launchSingleTop = true
                    }
                }

                else -> {
                    navController.popBackStack<Screens.XpRewardScreen>(inclusive = true, saveState = false)
                    navController.safeNavigate(Screens.HomeScreen()) {
                        launchSingleTop = true
                    }
                }
            }

        },
        gainedXp = xp,
        goToLeaderboard = {
            context.toggleRefreshActivitiesData(true)
            navController.safeNavigate(Screens.InsightsParent(fromLeagueIntro = true)) {
                // Entries above HomeScreen are popped and HomeScreen itself is kept, so back from
                // insights returns home.
                popUpTo(
                    Screens.HomeScreen()
                ) {
                    inclusive = false
                }
            }
        },
        state = state.value,
        navigateToXpShop = {

            eventHelper.pageVisitEvent("LSM shop", "XP Scratch Card")
            context.toggleRefreshActivitiesData(true)
            navController.popBackStack<Screens.HomeScreen>(inclusive = true, saveState = false)
            navController.safeNavigate(Screens.XpShop("XP Scratch Card")) {
                // Popping to XpShop inclusively drops any existing shop entry, leaving at most one
                // on the stack.
                popUpTo(
                    Screens.XpShop("XP Scratch Card")
                ) {
                    inclusive = true
                }
            }
        }
    )
}

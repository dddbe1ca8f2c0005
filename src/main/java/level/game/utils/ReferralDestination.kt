/*
 * Renders the referral screen for a navigation destination. It decodes the route arguments, gets a
 * ReferralViewModel scoped to the parent graph when it can, collects the view model's state,
 * starts a load effect, and wires the screen callbacks to view-model or navigation actions.
 */
package level.game.utils

import android.os.Bundle
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.screens.referral.ReferralScreen
import level.game.level_core.screens.referral.ReferralViewModel

@Suppress("UNUSED_PARAMETER")
@Composable
fun ReferralDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Missing arguments fall back to an empty Bundle, so decoding always receives one.
    val navArgs = backStackEntry.arguments ?: Bundle()
    // Maps each declared argument name to its NavType, which decodeArguments uses to read values
    // from the Bundle.
    val typeMap = backStackEntry.destination.arguments.mapValues { it.value.type }
    val navArgument = Screens.ReferralScreen.serializer().decodeArguments(navArgs, typeMap)

    // Share the view model with the parent graph's back stack entry when one is available
    val parentRoute = backStackEntry.destination.parent?.route
    val referralViewModel = if (parentRoute == null) {
        hiltViewModel<ReferralViewModel>()
    } else {
        // Keyed on the entry, so the parent lookup runs once per destination instance and not on
        // every recomposition.
        val parentEntry = remember(backStackEntry) {
            navController.getSafeBackStackEntry(parentRoute)
        }
        // Destinations that use the same parent entry get the same view model instance; without
        // that entry, the view model is scoped to this destination alone.
        if (parentEntry != null) {
            hiltViewModel<ReferralViewModel>(parentEntry)
        } else {
            hiltViewModel<ReferralViewModel>()
        }
    }

    // Recomposes the screen whenever the view model emits a new referral state.
    val referralScreenState by referralViewModel.referralScreenState.collectAsState()
    val flavourContext = LocalContext.current

    // The Unit key means the load effect runs once when this destination enters composition.
    LaunchedEffect(Unit, ReferralLoadEffect(referralViewModel, flavourContext))

    // The referred-by lambda shows the view model's message as a short Toast.
    ReferralScreen(
        state = referralScreenState,
        eventHelper = eventHelper,
        onBack = ReferralBackAction(navController, navArgument),
        onReferralShared = ReferralCodeSharedToggle(referralViewModel, flavourContext),
        withdrawClicked = OpenCashRewardAction(navController),
        referralCodeChanged = referralViewModel::onRefferralCodeChanged,
        referredByAdded = { code ->
            referralViewModel.onReferredByAdded(code) { message ->
                Toast.makeText(flavourContext, message, Toast.LENGTH_SHORT).show()
            }
        },
        onTabChange = ReferralTabChangeAction(referralViewModel),
        claimRewardClicked = ClaimRewardAction(referralViewModel),
        sendReminder = ShareReferralCodeAction(referralViewModel, flavourContext)
    )
}

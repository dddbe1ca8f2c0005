/*
 * Shows the referral payment history screen as one navigation destination. It takes a
 * ReferralViewModel that is shared with the parent graph's back stack entry when that entry is
 * found, so sibling referral screens can use the same instance. Its referralScreenState feeds the
 * screen, and payment history is requested once on entry.
 */
package level.game.utils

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

import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.screens.referral.ReferralPaymentHistoryScreen
import level.game.level_core.screens.referral.ReferralViewModel

@Composable
fun AnimatedContentScope.ReferralPaymentHistoryDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
    backStackEntry: NavBackStackEntry
) {
    // Scope the view model to the parent graph's entry when it is on the back stack
    val parentRoute = backStackEntry.destination.parent?.route
    val referralViewModel: ReferralViewModel = if (parentRoute == null) {
        hiltViewModel()
    } else {
        // Remembered per backStackEntry, so the parent lookup runs only when this destination's
        // entry changes, not on every recomposition.
        val parentEntry = remember(backStackEntry) {
            navController.getSafeBackStackEntry(parentRoute)
        }

        if (parentEntry != null) {
            hiltViewModel(parentEntry)
        } else {
            hiltViewModel()
        }
    }

    val paymentHistoryState by referralViewModel.referralScreenState.collectAsState()
    val context = LocalContext.current
    // The Unit key makes this run once per entry into composition.
    LaunchedEffect(Unit) {
        referralViewModel.getPaymentHistory()
    }

    ReferralPaymentHistoryScreen(
        onBack = { navController.popBackStack() },
        paymentHistoryState,
        referralShared = { referralViewModel.onReferralCodeShared(context, it) },

        eventHelper = eventHelper
    )
}

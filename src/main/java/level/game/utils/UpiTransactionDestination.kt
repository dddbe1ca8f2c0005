/*
 * Shows the UPI and bank transfer details screen as a navigation destination. It resolves a
 * ReferralViewModel the same way the payment history destination does, so both screens can share
 * one instance under a common parent graph. Account stats load when the destination is entered.
 * Every field change, verification, save and toggle from the screen goes to that view model
 * through small handler objects.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.screens.referral.ReferralViewModel
import level.game.level_core.screens.referral.UpiTransactionScreen

@Composable
fun AnimatedContentScope.UpiTransactionDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
    backStackEntry: NavBackStackEntry
) {
    // Scope the view model to the parent graph's entry when it is on the back stack
    val parentRoute = backStackEntry.destination.parent?.route
    val referralViewModel: ReferralViewModel = if (parentRoute == null) {
        hiltViewModel()
    } else {
        // The lookup is remembered per backStackEntry, so it repeats only when the entry changes.
        val parentEntry = remember(backStackEntry) {
            navController.getSafeBackStackEntry(parentRoute)
        }

        if (parentEntry != null) {
            hiltViewModel(parentEntry)
        } else {
            // With no parent entry on the stack, the model is scoped to this destination alone, so
            // it does not share state with sibling referral screens.
            hiltViewModel()
        }
    }

    val referralScreenData by referralViewModel.referralScreenState.collectAsState()
    // Keyed on Unit, the account stats load once each time this destination enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        // The effect object built from the view model is called with this LaunchedEffect's
        // coroutine scope.
        AccountStatsEffect(referralViewModel)(this)
    }

    // The handler objects are built without remember, so new instances are passed on every
    // recomposition.
    UpiTransactionScreen(
        eventHelper = eventHelper,
        onBack = { navController.popBackStack() },
        state = referralScreenData,
        onUpiChange = UpiChangeHandler(referralViewModel),
        onAccountNumberChange = AccountNumberChangeHandler(referralViewModel),
        onIFSCChange = IfscChangeHandler(referralViewModel),
        onNameChange = NameChangeHandler(referralViewModel),
        onVerifyUPIClicked = VerifyUpiHandler(referralViewModel),
        verifyIFSC = VerifyIfscAction(referralViewModel),
        verifyName = referralViewModel::verifyName,
        verifyAccountNumber = VerifyAccountNumberAction(referralViewModel),
        savePaymentDetails = SavePaymentDetailsAction(referralViewModel),
        toggleSaveSecurely = ToggleSaveSecurelyAction(referralViewModel)

    )
}

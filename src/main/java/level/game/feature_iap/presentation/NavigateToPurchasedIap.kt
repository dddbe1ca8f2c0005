/*
 * The id is read from the description screen state only when this is invoked, so it reflects that
 * state at call time.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

// Clears the back stack down to the home screen, then opens the purchased course.
class NavigateToPurchasedIap(private val navHostController: NavHostController, private val iapDescriptionScreenState: State<IapDescriptionScreenState>) : () -> Unit {

    override fun invoke() {
        // Keeps HomeScreen itself on the stack; if no HomeScreen entry is present, nothing is
        // popped.
        navHostController.popBackStack<Screens.HomeScreen>(inclusive = false)
        // If the response or its data is null, the safe-call chain makes the id the text "null".
        navHostController.safeNavigate(
            Screens.PurchasedIapDetails(
                iapDescriptionScreenState.value.iapDataResponse?.iapData?.id.toString()
            )
        ) {
            launchSingleTop = true
        }
    }
}

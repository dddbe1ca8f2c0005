/*
 * Opens the payment success screen while popping the template screen, inclusive, from the back
 * stack, so Back cannot return to the template.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class PaymentSuccessClick(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.GiftSubscriptionPaymentSuccessfulScreen(), SafeNavigatePopUpOptions)
    }
}

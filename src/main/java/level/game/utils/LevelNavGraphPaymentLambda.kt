/*
 * Opens the payment screen and always tags the entry point as Journey.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class LevelNavGraphPaymentLambda(
    private val navController: NavHostController,
) : () -> Unit {

    /**
     * It takes no arguments, so it can be passed wherever a plain click callback is expected.
     */
    override fun invoke() {
        navController.safeNavigate(
            route = Screens.PaymentParent(
                imFrom = "Journey"
            )
        )
    }
}

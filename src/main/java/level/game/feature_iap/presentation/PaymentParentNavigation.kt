/*
 * Opens the payment parent screen with imFrom set to "Courses", without popping anything from the
 * back stack first.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class PaymentParentNavigation(private val navHostController: NavHostController): () -> Unit {
    override fun invoke() {
        navHostController.safeNavigate(Screens.PaymentParent(imFrom = "Courses"))
    }
}

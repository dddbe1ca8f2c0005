package level.game.feature_iap.presentation

import androidx.navigation.NavHostController

class PopBackStackAction(private val navHostController: NavHostController) : () -> Unit {

    override fun invoke() {
        // Drops the current entry; the Boolean result of popping is ignored.
        navHostController.popBackStack()
    }
}

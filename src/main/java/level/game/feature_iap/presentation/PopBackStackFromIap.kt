/*
 * Pops the top back stack entry when invoked, returning to the previous destination.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController

class PopBackStackFromIap(private val navHostController: NavHostController) : () -> Unit {

    override fun invoke() {
        navHostController.popBackStack()
    }
}

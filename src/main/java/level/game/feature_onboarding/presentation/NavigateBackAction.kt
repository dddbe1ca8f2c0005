/*
 * Wraps a navigation controller as a no-argument function that pops one back-stack entry when
 * called.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController

/** Back-press action. */
private class NavigateBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override operator fun invoke() {
        navController.popBackStack()
    }
}

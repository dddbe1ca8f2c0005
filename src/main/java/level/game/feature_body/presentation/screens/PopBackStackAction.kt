/*
 * No-argument callback that pops the top destination off the given navigation back stack.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}

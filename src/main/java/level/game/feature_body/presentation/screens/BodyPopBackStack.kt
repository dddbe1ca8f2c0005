/*
 * Wraps a single back-stack pop as a no-argument function object for callers expecting () -> Unit.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

internal class BodyPopBackStack(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}

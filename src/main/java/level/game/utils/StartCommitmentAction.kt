/*
 * Navigates to the post-activity start commitment screen with fixed arguments and logs no
 * analytics.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class StartCommitmentAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.PostActivityStartCommitment(true, ""))
    }
}

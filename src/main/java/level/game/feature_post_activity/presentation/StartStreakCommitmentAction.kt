/*
 * Acts as a no-argument function. It asks the view model to start the streak commitment and
 * navigates to the commitment screen only inside the callback, passing gainedXp as the route
 * argument.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

// Starts the streak commitment, then moves to the streak commitment screen.
internal class StartStreakCommitmentAction(
    private val postActivityViewModel: PostActivityViewModel,
    private val navHostController: NavHostController,
    private val gainedXp: String,
) : () -> Unit {
    override fun invoke() {
        // Navigation happens only if and when the view model invokes this callback, never directly
        // from invoke.
        postActivityViewModel.startStreakCommitment {
            navHostController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp))
        }
    }
}

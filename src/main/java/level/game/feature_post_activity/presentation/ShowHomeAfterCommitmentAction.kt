/*
 * Acts as a no-argument function. It marks activities data for refresh, then navigates to home
 * with single-top launch and an inclusive pop, leaving at most one home entry on the stack.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

// Refreshes activities data and returns to a single home screen.
internal class ShowHomeAfterCommitmentAction(
    private val levelContext: LevelContext,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The refresh flag is set before navigating, so it is already set when home is shown.
        levelContext.toggleRefreshActivitiesData(true)
        navHostController.safeNavigate(Screens.HomeScreen()) {
            // Inclusive pops any existing home entry and everything above it; if home is not on
            // the back stack, nothing is popped.
            this.popUpTo(Screens.HomeScreen()) { inclusive = true }
            this.launchSingleTop = true
        }
    }
}

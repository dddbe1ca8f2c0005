/*
 * Returns home after setting the activities refresh flag, popping the back stack through the home
 * entry.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class RefreshHomeNavigation(
    private val levelContext: LevelContext,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The flag is set first, so it is already on when the home destination appears.
        levelContext.toggleRefreshActivitiesData(true)
        navHostController.safeNavigate(Screens.HomeScreen()) {
            HomeNavigationAfterRefresh(this)
        }
    }
}

/*
 * Callback that returns to Home. It first turns on the activities refresh flag in LevelContext,
 * then navigates with HomeNavOptions, which clear the stack through Home.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController

import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class HomeRefreshNavigation(
    private val levelContext: LevelContext,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        levelContext.toggleRefreshActivitiesData(true)
        navController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
    }
}

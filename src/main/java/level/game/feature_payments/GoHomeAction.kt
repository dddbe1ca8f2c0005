/*
 * Marks activities data for refresh on the level context, then navigates to the home screen with
 * the shared home navigation options.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class GoHomeAction(
    private val levelContext: LevelContext,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleRefreshActivitiesData(true)
        navController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
    }
}

/*
 * Opens the insights graph with its default arguments. Unlike the other Today navigations, it logs
 * no events.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class InsightsNavigation(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.safeNavigate(Screens.InsightsParent())
    }
}

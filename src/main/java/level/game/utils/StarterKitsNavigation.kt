/*
 * Opens the starter kits screen through safeNavigate; unlike the click handlers beside it, it
 * records no analytics event.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class StarterKitsNavigation(
    private val navController: NavHostController,
) : (() -> Unit) {

    override operator fun invoke() {
        navController.safeNavigate(Screens.StarterKitsScreen)
    }
}

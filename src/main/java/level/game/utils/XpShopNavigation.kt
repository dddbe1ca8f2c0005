/*
 * Opens the XP shop for the given module id, passed unchanged as the screen argument, without
 * logging any event.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class XpShopNavigation(
    private val navController: NavHostController,
) : ((String) -> Unit) {

    override operator fun invoke(moduleId: String) {
        navController.safeNavigate(Screens.XpShop(moduleId))
    }
}

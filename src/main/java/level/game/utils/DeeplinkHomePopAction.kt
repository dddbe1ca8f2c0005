package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/** Pop the back stack and, when reached via a deeplink, navigate to home (popping up to home inclusively). */
class DeeplinkHomePopAction(
    private val navController: NavHostController,
    private val isFromDeeplink: Boolean
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        // On a deeplink, home is pushed after the pop, and any existing home entry is removed so
        // only one remains.
        if (isFromDeeplink) {
            navController.safeNavigate(Screens.HomeScreen()) {
                popUpTo(Screens.HomeScreen()) { inclusive = true }
            }
        }
    }
}

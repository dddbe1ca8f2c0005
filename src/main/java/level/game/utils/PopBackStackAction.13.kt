package level.game.utils

import androidx.navigation.NavHostController

/**
 * Closes the current screen. If the back stack has nothing to pop, the call returns false and the
 * result is ignored.
 */
internal class PopBackStackAction(
    private val navHostController: NavHostController
    ) : Function0<Unit> {
    override fun invoke() {
        navHostController.popBackStack()
    }
}

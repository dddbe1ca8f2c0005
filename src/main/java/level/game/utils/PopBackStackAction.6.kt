package level.game.utils

import androidx.navigation.NavHostController

/**
 * Named callback that pops the top destination, passed where an onBack lambda is expected.
 */
class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

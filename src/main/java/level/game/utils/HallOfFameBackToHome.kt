/*
 * Pops the current back stack entry and then always navigates to the home screen, the same steps
 * as the flagged path of HallOfFameBack.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class HallOfFameBackToHome (
    private val navController: NavHostController,

): () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        navController.safeNavigate(Screens.HomeScreen())
    }
}

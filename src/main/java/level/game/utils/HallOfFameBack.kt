/*
 * Pops the current back stack entry, and when isFromPostActivity is true it then also navigates to
 * the home screen; otherwise the pop is the only step.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class HallOfFameBack (
    private val isFromPostActivity: Boolean,
    private val navController: NavHostController,
    ): () -> Unit {
    override fun invoke() {
        if(isFromPostActivity){
            navController.popBackStack()
            navController.safeNavigate(Screens.HomeScreen())
        }else{
            navController.popBackStack()
        }
    }
}

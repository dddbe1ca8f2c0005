/*
 * Closing action for the see-all screen. It first resets the shared see-all item in LevelContext
 * to an empty title and list marked as clicked, and then pops the back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext

internal class SeeAllCloseAction(
    private val levelContext: LevelContext,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        levelContext.updateSeeAllItem("", emptyList(), isClicked = true)
        navController.popBackStack()
    }
}

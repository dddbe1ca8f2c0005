/*
 * No-argument callback that navigates to the diary parent screen through the safe navigation
 * extension.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class NavigateToDiaryAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.DiaryParent)
    }
}

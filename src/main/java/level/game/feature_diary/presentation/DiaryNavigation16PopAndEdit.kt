/*
 * Replaces the current entry with a fresh diary edit screen with default arguments. It pops once
 * before navigating, so the edit screen takes the popped entry's place instead of stacking on it.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class DiaryNavigation16PopAndEdit(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        safeNavigate(
            navController = navController,
            screenName = Screens.DiaryEditScreen()
        )
    }
}

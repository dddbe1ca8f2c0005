/*
 * Opens the diary edit screen with its default arguments. The string parameter is never read, so
 * every call leads to the same edit screen whatever value is passed.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class DiaryNavigation15Edit(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(it: String) {
        safeNavigate(
            navController = navController,
            screenName = Screens.DiaryEditScreen()
        )
    }
}

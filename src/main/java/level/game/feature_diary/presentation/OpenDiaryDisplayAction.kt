/*
 * Turns navigation to the diary display screen into a no-argument function, so callers can start
 * it without holding the NavHostController themselves.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class OpenDiaryDisplayAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(
            Screens.DiaryDisplayScreen
        )
    }
}

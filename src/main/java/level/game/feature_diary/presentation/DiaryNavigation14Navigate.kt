/*
 * Navigates to a screen given as a route string rather than a Screens value, passing it straight
 * to safeNavigate without logging any event.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.extensions.safeNavigate

class DiaryNavigation14Navigate(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(screenName: String) {
        safeNavigate(
            navController = navController,
            screenName = screenName
        )
    }
}

/*
 * Navigates to HomeScreen through the safeNavigate extension with SafeHomeNavOptions, so the home
 * entry is replaced rather than duplicated.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class SafeNavigateHome(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.HomeScreen(), SafeHomeNavOptions)
    }
}

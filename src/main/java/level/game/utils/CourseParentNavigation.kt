/*
 * Opens the course parent screen with an empty argument, using plain navigate instead of
 * safeNavigate, and records no event.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

internal class CourseParentNavigation(
    private val navController: NavHostController,
) : (() -> Unit) {

    override operator fun invoke() {
        navController.navigate(Screens.CourseParent(""))
    }
}

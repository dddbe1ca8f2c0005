/*
 * Wraps one popBackStack call on the given controller as a no-argument callback.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController

internal class CourseBackStackPop(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

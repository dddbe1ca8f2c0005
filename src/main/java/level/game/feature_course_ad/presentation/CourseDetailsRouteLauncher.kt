/*
 * Reopens the course ad details screen with a details-screen origin, first removing the current
 * entry for that screen from the back stack.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import level.game.level_core.constants.Screens

internal class CourseDetailsRouteLauncher(
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The inner scope runs on the main dispatcher and has its own job, so cancelling the
            // given scope does not cancel this navigation once started.
            CoroutineScope(Dispatchers.Main).launch {
                // Drop the current course ad details entry before opening a fresh one
                navController.popBackStack<Screens.CourseAdDetailsScreen>(inclusive = true)

                // The same string is what CourseAdSkipHandler compares imFrom against.
                navController.navigate(Screens.CourseAdDetailsScreen("CourseDetailsScreen"))
            }
        }
    }
}

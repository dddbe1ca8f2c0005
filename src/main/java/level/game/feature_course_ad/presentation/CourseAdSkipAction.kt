/*
 * Runs when the course ad is skipped. It picks one of two exits based on the caller string imFrom
 * and on whether the current user has a uuid.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.domain.User

internal class CourseAdSkipAction(
    private val imFrom: String,
    private val onCourseAdSkipped: (String) -> Unit,
    private val courseId: String,
    private val navController: NavHostController,
    private val courseViewModel: CourseViewModel,
    private val currentUser: () -> User,
) : () -> Unit {
    override fun invoke() {
        // When coming from the course details screen, the skip is always reported. The current
        // entry is then popped before the app moves to the home screen.
        if (imFrom == "CourseDetailsScreen") {
            onCourseAdSkipped(courseId)
            navController.popBackStack()
            navController.navigate(Screens.HomeScreen())
        } else {
            // In the other path, the skip is reported only for users whose uuid is null or empty,
            // but every user gets audio reset and a back pop.
            if (currentUser().uuid.isNullOrEmpty()) {
                onCourseAdSkipped(courseId)
            }
            courseViewModel.onEvent(CoursePageEvents.ResetAudio)
            navController.popBackStack()
        }
    }
}

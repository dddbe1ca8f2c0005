/*
 * Handles a skipped course ad. The path depends on where the screen was opened from and whether
 * the user has a uuid. After any branch, audio is reset on the view model.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.domain.User

internal class CourseAdSkipHandler(
    private val imFrom: String,
    private val onCourseAdSkipped: (courseId: String) -> Unit,
    private val courseId: String,
    private val navController: NavHostController,
    private val courseViewModel: CourseViewModel,
    private val currentUser: State<User>
) : () -> Unit {
    override fun invoke() {
        // Coming from the details screen with a known user, the handler reports the skip, drops
        // this entry and goes home.
        if (imFrom == "CourseDetailsScreen" && !currentUser.value.uuid.isNullOrEmpty()) {
            onCourseAdSkipped(courseId)
            navController.popBackStack()
            navController.navigate(Screens.HomeScreen())
        } else {
            // A null or empty uuid reports the skip and opens onboarding. A known user from
            // anywhere else is only popped back.
            if (currentUser.value.uuid.isNullOrEmpty()) {
                onCourseAdSkipped(courseId)
                navController.navigate(Screens.OnboardingParent)
            } else {
                navController.popBackStack()
            }
        }
        courseViewModel.onEvent(CoursePageEvents.ResetAudio)
    }
}

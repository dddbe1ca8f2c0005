/*
 * Handles the buy action. Audio is reset first. Users with no uuid are then sent to the user
 * details screen, and users with one start the purchase through the view model.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import android.content.Context
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.domain.User

internal class CourseUserDetailsOrBuyAction(
    private val courseViewModel: CourseViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val currentUser: () -> User,
) : () -> Unit {
    override fun invoke() {
        courseViewModel.onEvent(CoursePageEvents.ResetAudio)
        if (currentUser().uuid.isNullOrEmpty()) {
            navController.navigate(Screens.CourseUserDetailsScreen)
        } else {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException.
            courseViewModel.onEvent(CoursePageEvents.OnBuyClicked(context as Activity))
        }
    }
}

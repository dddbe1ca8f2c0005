/*
 * Callable that opens the coach details screen for a given coach, passing the numeric id as text
 * along with the coach name.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class CoachDetailsNavigator(private val navHostController: NavHostController) : (Int, String) -> Unit {
    override fun invoke(coachId: Int, coachName: String) {
        // The third route argument is the fixed text "Course Details" on every call.
        navHostController.safeNavigate(
            Screens.CoachDetailsScreen(
                coachId.toString(),
                coachName,
                "Course Details"
            )
        )
    }
}

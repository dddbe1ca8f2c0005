/*
 * Navigates to a diary screen on a button press and logs a click event, under screen "Diary" and
 * subsection "Category", only when the target is the add-category screen.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class DiaryNavigation13ButtonClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Screens, String) -> Unit {
    override fun invoke(screenName: Screens, buttonName: String) {
        // The caller's buttonName becomes the event's button name; any other screen skips logging
        // but still navigates.
        when (screenName) {
            Screens.DiaryAddCategory -> eventHelper.buttonClickedEvent(
                buttonName = buttonName,
                screenName = "Diary",
                subSection = "Category"
            )
            else -> {}
        }
        safeNavigate(
            navController = navController,
            screenName = screenName
        )
    }
}

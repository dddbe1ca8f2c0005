/*
 * Navigates to the given diary screen first, then logs a page visit only for the answer and
 * display screens, using the prompt as the section name.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class DiaryNavigation11PageVisit(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : (Screens, String) -> Unit {
    override fun invoke(screenName: Screens, prompt: String) {
        safeNavigate( navController = navController, screenName = screenName)
        // DiaryEditScreen is matched by type, so any instance counts whatever its arguments;
        // DiaryDisplayScreen is compared by equality; all other screens are navigated to with
        // nothing logged.
        if (screenName is Screens.DiaryEditScreen){
            // The prompt "Diary History" sets the source to "Diary History"; any other prompt,
            // including an empty one, gives "Diary".
            eventHelper.pageVisitEvent(
                pageName = "Diary Answer",
                sourcePage = if (prompt != "Diary History") "Diary" else "Diary History",
                sectionName = prompt
            )
        } else if (screenName == Screens.DiaryDisplayScreen) {
            eventHelper.pageVisitEvent(
                pageName = "Diary Display",
                sourcePage = "Diary",
                sectionName = prompt
            )
        }
    }
}

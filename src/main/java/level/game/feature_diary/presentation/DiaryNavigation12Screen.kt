/*
 * Opens a screen reached from the diary answer. It first logs a page visit with source "Diary
 * Answer" for the tag and share screens, then navigates. For the share screen, the current entry
 * is popped between logging and navigation.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class DiaryNavigation12Screen(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Screens) -> Unit {
    override fun invoke(screenName: Screens) {
        // The tag screen is reported under the page name "Category", and every other screen logs
        // nothing but is still navigated to below.
        when (screenName) {
            Screens.DiaryTagScreen -> eventHelper.pageVisitEvent(
                pageName = "Category",
                sourcePage = "Diary Answer"
            )

            Screens.DiaryShareScreen -> eventHelper.pageVisitEvent(
                pageName = "Diary Share",
                sourcePage = "Diary Answer"
            )
            else -> {}
        }
        if (screenName is Screens.DiaryShareScreen) {
            // The share screen replaces the current entry instead of stacking on it
            navController.popBackStack()
        }
        safeNavigate(navController = navController, screenName = screenName)
    }
}

/*
 * Handles a language chosen in the Mind section, taking an id and a display name.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationLanguageHandler(private val eventHelper: EventHelper,
                                         private val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        // The name goes into three events (a language change, a click and a page visit), while
        // only the id is passed to the language details route.
        eventHelper.languageChangeEvent("Mind", name)
        eventHelper.buttonClickedEvent("Language", "Mind", name)
        eventHelper.pageVisitEvent("Language", "Mind", name)
        navController.safeNavigate(Screens.LanguageDetailsScreen(id))
    }
}

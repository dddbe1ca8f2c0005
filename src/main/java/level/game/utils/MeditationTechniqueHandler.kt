/*
 * Handles a technique selection in Mind with three strings: the category name is the detail on the
 * click and page-visit events, and all three are passed to the category details route.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationTechniqueHandler(private val eventHelper: EventHelper,
                                          private val navController: NavHostController) :
    (String, String, String) -> Unit {
    override fun invoke(categoryId: String, category: String, thumbnailUrl: String) {
        eventHelper.buttonClickedEvent("Technique", "Mind", category)
        eventHelper.pageVisitEvent("Technique", "Mind", category)
        navController.safeNavigate(Screens.CategoryDetailsScreen(categoryId, category, thumbnailUrl))
    }
}

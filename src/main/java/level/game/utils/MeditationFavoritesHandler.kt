/*
 * Favorites callback for "Mind": it sends the click and page-visit events, then navigates to the
 * favorites screen with 2, matching the Mind downloads and search handlers.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationFavoritesHandler(private val eventHelper: EventHelper,
                                          private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Favorite", "Mind")
        eventHelper.pageVisitEvent("My Favorite", "Mind")
        navController.safeNavigate(Screens.FavoritesScreen(2))
    }
}

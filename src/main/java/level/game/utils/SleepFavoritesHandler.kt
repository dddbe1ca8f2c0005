/*
 * Sleep favorites callback: one click event and one page-visit event tagged "My Favorite" and
 * "Sleep", followed by navigation to the favorites screen built with 5.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SleepFavoritesHandler(private val eventHelper: EventHelper,
                                      private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Favorite", "Sleep")
        eventHelper.pageVisitEvent("My Favorite", "Sleep")
        navController.safeNavigate(Screens.FavoritesScreen(5))
    }
}

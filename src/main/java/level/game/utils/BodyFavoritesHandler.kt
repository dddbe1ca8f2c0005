/*
 * Favorites counterpart for "Body": two analytics events tagged "My Favorite", then navigation to
 * the favorites screen built with 1.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class BodyFavoritesHandler(private val eventHelper: EventHelper,
                                     private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Favorite", "Body")
        eventHelper.pageVisitEvent("My Favorite", "Body")
        // Navigation runs only after both events have been sent.
        navController.safeNavigate(Screens.FavoritesScreen(1))
    }
}

/*
 * Logs a button click and a page visit for favorites, then navigates to the favorites screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Handles clicks on the "My Favorites" category.
 */
class FavoritesClickAction(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Favorite", "Music")
        eventHelper.pageVisitEvent("My Favorite", "Music")
        // Both events are sent before navigating, and both use "Music" as the source screen.
        navHostController.safeNavigate(Screens.FavoritesScreen(3))
    }
}

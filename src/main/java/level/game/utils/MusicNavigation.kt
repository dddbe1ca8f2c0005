package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class MusicNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {

    /**
     * Logs the Music click and page visit under Explore, then opens the music parent screen; takes
     * no arguments.
     */
    override fun invoke() {
        eventHelper.buttonClickedEvent("Music", "Today", "Explore")
        eventHelper.pageVisitEvent(
            "Music",
            "Today",
            sectionName = "Explore",
        )
        navController.safeNavigate(Screens.MusicParent)
    }
}

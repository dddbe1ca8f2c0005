/*
 * Logs a See All click on the Trending section. It then forwards the key and the activity list,
 * together with the stored LevelContext, to the supplied seeAllClicked callback.
 */
package level.game.utils

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SeeAllTrending(private val eventHelper: EventHelper, private val seeAllClicked: (String, List<ActivityResponse>, LevelContext) -> Unit, private val levelContext: LevelContext) : (String, List<ActivityResponse>) -> Unit {
    override fun invoke(key: String, value: List<ActivityResponse>) {
        eventHelper.buttonClickedEvent(
            "See All",
            "Music",
            "Trending"
        )
        seeAllClicked(key, value, levelContext)
    }
}

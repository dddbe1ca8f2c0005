/*
 * Logs a Share click on a blog and forwards the highlighted item to the meditation view model as a
 * ShareBlog event.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData

class ShareBlogHandler(private val eventHelper: EventHelper, private val meditationViewModel: MeditationViewModel) : (HighlightedData) -> Unit {
        override fun invoke(highlightedData: HighlightedData) {
            eventHelper.buttonClickedEvent("Share", "Blog", "Mind")
            meditationViewModel.onEvent(MeditationScreenEvents.ShareBlog(highlightedData))
        }
    }

/*
 * Handles sharing a highlighted blog item from Today: logs a Share click first, then passes the
 * whole HighlightedData unchanged to the view model's shareBlog.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData

internal class ShareBlogClick(
    private val eventHelper: EventHelper,
    private val todayViewModel: TodayViewModel,
) : ((HighlightedData) -> Unit) {

    override operator fun invoke(highlightedItem: HighlightedData) {
        eventHelper.buttonClickedEvent("Share", "Blog", "Today")
        todayViewModel.shareBlog(highlightedItem)
    }
}

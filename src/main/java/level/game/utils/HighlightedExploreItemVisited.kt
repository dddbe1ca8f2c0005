/*
 * Forwards a visited highlighted explore item's id unchanged to the Today view model; nothing is
 * logged and no navigation happens.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal class HighlightedExploreItemVisited(
    private val todayViewModel: TodayViewModel,
) : ((String) -> Unit) {

    override operator fun invoke(exploreItemId: String) {
        todayViewModel.todayHighlightedExploreItemVisited(exploreItemId)
    }
}

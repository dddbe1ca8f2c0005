/*
 * Logs a category button click on the search screen, then passes the chosen category to the search
 * view model as the selected one.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel
import level.game.level_core.data.EventHelper

class CategorySelectedAction(
    private val eventHelper: EventHelper,
    private val searchViewModel: SearchViewModel
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        eventHelper.buttonClickedEvent(
            "Category",
            "Search",
            it
        )
        searchViewModel.onCategorySelected(it)
    }
}

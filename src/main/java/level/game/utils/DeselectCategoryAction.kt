/*
 * Clears the selected search category; the string argument this callback receives is ignored.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel

class DeselectCategoryAction(
    private val searchViewModel: SearchViewModel
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        searchViewModel.deselectCategory()
    }
}

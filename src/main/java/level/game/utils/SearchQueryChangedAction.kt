/*
 * Callback that forwards each changed search query string to the search view model.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel

class SearchQueryChangedAction(
    private val searchViewModel: SearchViewModel
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        searchViewModel.onSearchQueryChanged(it)
    }
}

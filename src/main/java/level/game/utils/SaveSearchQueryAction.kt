/*
 * Callback that asks the search view model to save the search query locally.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel

class SaveSearchQueryAction(
    private val searchViewModel: SearchViewModel
) : () -> Unit {
    override fun invoke() {
        searchViewModel.saveSearchQueryLocally()
    }
}

/*
 * Search screen state: query text, loading flag and error message, empty or false by default.
 */
package level.game.feature_search.data

data class SearchState(
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val error: String = ""
)

/*
 * Handles a suggestion tap by dropping any selected category, running the search, then showing
 * suggestions again.
 */
package level.game.feature_search.presentaion

internal class SearchSuggestionClick(
    private val selectedCategory: String,
    private val deselectCategory: (String) -> Unit,
    private val onSearch: (String) -> Unit,
    private val toggleSearchSuggestions: (Boolean) -> Unit,
) : (String) -> Unit {
    override fun invoke(suggestion: String) {
        // Deselect runs only when the selected category is non-empty.
        if (selectedCategory.isNotEmpty()) deselectCategory(selectedCategory)
        onSearch(suggestion)
        toggleSearchSuggestions(true)
    }
}

/*
 * Passes a category picked from suggestions unchanged to the wrapped callback.
 */
package level.game.feature_search.presentaion

internal class CategorySelectedFromSuggestions(
    private val onCategorySelected: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(category: String) = onCategorySelected(category)
}

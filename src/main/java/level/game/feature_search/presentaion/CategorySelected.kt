/*
 * Forwards a selected category string unchanged to the wrapped callback.
 */
package level.game.feature_search.presentaion

internal class CategorySelected(
    private val onCategorySelected: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(category: String) = onCategorySelected(category)
}

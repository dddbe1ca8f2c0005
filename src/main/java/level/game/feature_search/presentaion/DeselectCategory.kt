/*
 * Binds the category given at construction, so each call deselects that same category.
 */
package level.game.feature_search.presentaion

internal class DeselectCategory(
    private val deselectCategory: (String) -> Unit,
    private val selectedCategory: String,
) : () -> Unit {
    override fun invoke() = deselectCategory(selectedCategory)
}

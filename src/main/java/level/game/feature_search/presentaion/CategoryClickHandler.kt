/*
 * Handles a category tap by clearing focus first and then passing the category to the selection
 * callback.
 */
package level.game.feature_search.presentaion

import androidx.compose.ui.focus.FocusManager

internal class CategoryClickHandler(
    private val focusManager: FocusManager,
    private val onCategorySelected: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(category: String) {
        focusManager.clearFocus()
        onCategorySelected(category)
    }
}

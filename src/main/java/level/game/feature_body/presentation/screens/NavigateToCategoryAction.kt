/*
 * Pass-through callback that hands the given category unchanged to navigateToCategory.
 */
package level.game.feature_body.presentation.screens

internal class NavigateToCategoryAction(private val navigateToCategory: (String) -> Unit) : (String) -> Unit {
    override fun invoke(category: String) {
        navigateToCategory(category)
    }
}

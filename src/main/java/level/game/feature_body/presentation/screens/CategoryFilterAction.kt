/*
 * Forwards a chosen category to search, except the "All" category.
 */
package level.game.feature_body.presentation.screens

internal class CategoryFilterAction(private val navigateToSearch: (String) -> Unit) : (String) -> Unit {
    override fun invoke(category: String) {
        // The comparison is case-sensitive, so "all" would still navigate.
        if (category != "All") navigateToSearch(category)
    }
}

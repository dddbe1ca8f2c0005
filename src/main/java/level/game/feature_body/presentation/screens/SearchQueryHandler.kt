/*
 * Forwards every query to the search navigation lambda; an empty query still navigates, passing an
 * empty string.
 */
package level.game.feature_body.presentation.screens

internal class SearchQueryHandler(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1.isNotEmpty()) navigateToSearch(p1) else navigateToSearch("")
    }
}

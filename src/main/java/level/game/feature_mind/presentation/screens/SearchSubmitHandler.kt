/*
 * Passes the submitted query string unchanged to the search navigation callback.
 */
package level.game.feature_mind.presentation.screens

private class SearchSubmitHandler(
    private val navigateToSearch: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(query: String) {
        navigateToSearch(query)
    }
}

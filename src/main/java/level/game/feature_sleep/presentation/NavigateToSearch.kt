/*
 * Forwards each query string unchanged to the wrapped navigation callback, adding no logic.
 */
package level.game.feature_sleep.presentation

private class NavigateToSearch(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(query: String) {
        navigateToSearch(query)
    }
}

/*
 * Passes every query straight through to the wrapped callback without checking or changing it.
 */
package level.game.feature_sleep.presentation

private class NavigateToSearchFromContent(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(query: String) {
        navigateToSearch(query)
    }
}

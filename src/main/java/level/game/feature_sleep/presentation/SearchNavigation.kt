/*
 * Passes the given query straight through to the search navigation callback.
 */
package level.game.feature_sleep.presentation

private class SearchNavigation(
    private val navigateToSearch: (String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(it: String) { navigateToSearch(it) }
}

/*
 * Opens search with an empty query, ignoring any input text.
 */
package level.game.feature_sleep.presentation

private class NavigateToEmptySearch(
    private val navigateToSearch: (String) -> Unit,
) : Function0<Unit> {
    override fun invoke() { navigateToSearch("") }
}

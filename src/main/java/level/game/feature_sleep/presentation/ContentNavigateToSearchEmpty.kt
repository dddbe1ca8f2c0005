/*
 * Adapts a callback that takes a query into a no-argument one by passing an empty string.
 */
package level.game.feature_sleep.presentation

private class ContentNavigateToSearchEmpty(
    private val navigateToSearch: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToSearch("")
    }
}

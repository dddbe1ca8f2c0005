/*
 * Turns a no-argument click into a search navigation call with an empty query string.
 */
package level.game.feature_mind.presentation.screens

private class SearchEmptyClickHandler(
    private val navigateToSearch: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToSearch("")
    }
}

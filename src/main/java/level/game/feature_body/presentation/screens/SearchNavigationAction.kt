/*
 * Zero-argument callback that opens search by passing an empty string.
 */
package level.game.feature_body.presentation.screens

internal class SearchNavigationAction(private val navigateToSearch: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        navigateToSearch("")
    }
}

/*
 * Class wrapper whose invoke simply runs the given downloads navigation lambda.
 */
package level.game.feature_body.presentation.screens

internal class NavigateToDownloadsAction(
    private val navigateToDownloads: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToDownloads()
    }
}

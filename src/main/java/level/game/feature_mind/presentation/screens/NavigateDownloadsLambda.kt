/*
 * Wraps the downloads navigation callback in a function object that only calls it.
 */
package level.game.feature_mind.presentation.screens

internal class NavigateDownloadsLambda(
    private val navigateToDownloads: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToDownloads.invoke()
    }
}

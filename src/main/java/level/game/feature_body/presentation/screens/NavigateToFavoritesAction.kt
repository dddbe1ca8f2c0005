/*
 * Class wrapper whose invoke simply runs the given favorites navigation lambda.
 */
package level.game.feature_body.presentation.screens

internal class NavigateToFavoritesAction(
    private val navigateToFavorites: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToFavorites()
    }
}

/*
 * Wraps the favourites navigation callback in a function object that only calls it.
 */
package level.game.feature_mind.presentation.screens

internal class NavigateFavoritesLambda(
    private val navigateToFavorites: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToFavorites.invoke()
    }
}

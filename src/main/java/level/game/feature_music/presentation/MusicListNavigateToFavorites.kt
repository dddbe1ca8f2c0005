/*
 * Zero-argument callback that just calls navigateToFavorites each time it is invoked.
 */
package level.game.feature_music.presentation

internal class MusicListNavigateToFavorites(
    private val navigateToFavorites: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToFavorites()
    }
}

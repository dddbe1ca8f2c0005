/*
 * Zero-argument callback that just calls navigateToDownloads each time it is invoked.
 */
package level.game.feature_music.presentation

internal class MusicListNavigateToDownloads(
    private val navigateToDownloads: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToDownloads()
    }
}

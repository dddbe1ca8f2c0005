/*
 * Callback that calls navigateToSearch with an empty string as the query.
 */
package level.game.feature_music.presentation

internal class MusicScreenEmptySearch(
    private val navigateToSearch: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToSearch("")
    }
}

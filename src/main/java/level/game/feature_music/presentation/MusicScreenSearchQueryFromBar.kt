/*
 * Passes each query string it receives to navigateToSearch without changing it.
 */
package level.game.feature_music.presentation

internal class MusicScreenSearchQueryFromBar(
    private val navigateToSearch: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(query: String) {
        navigateToSearch(query)
    }
}

/*
 * Binds one id to the favorite callback; invoking always passes false.
 */
package level.game.feature_mind.presentation.screens

internal class PreviousSessionsFavoriteToggle(
    private val onFavoriteClicked: (String, Boolean) -> Unit,
    private val idToCheck: String
) : () -> Unit {
    override fun invoke() {
        onFavoriteClicked(idToCheck, false)
    }
}

/*
 * A no-argument callback that tells the favourites view model to clear its category selection.
 */
package level.game.utils

import level.game.feature_favourites.presentation.FavouritesViewModel

internal class LevelNavGraphDeselectCategory(
    private val favoritesViewModel: FavouritesViewModel
) : () -> Unit {
    override fun invoke() {
        favoritesViewModel.deselectCategory()
    }
}

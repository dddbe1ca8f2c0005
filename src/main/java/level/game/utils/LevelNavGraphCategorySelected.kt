/*
 * A string callback that forwards each selected category to the favourites view model's selection
 * handler.
 */
package level.game.utils

import level.game.feature_favourites.presentation.FavouritesViewModel

internal class LevelNavGraphCategorySelected(
    private val favoritesViewModel: FavouritesViewModel
) : (String) -> Unit {
    override fun invoke(category: String) {
        favoritesViewModel.onCategorySelected(category)
    }
}

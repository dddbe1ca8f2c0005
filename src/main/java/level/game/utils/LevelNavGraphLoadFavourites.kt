/*
 * A suspending callback, run with a coroutine scope, that loads favourites data for the activity
 * type fixed at construction.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope

import level.game.feature_favourites.presentation.FavouritesViewModel

internal class LevelNavGraphLoadFavourites(
    private val favoritesViewModel: FavouritesViewModel,
    private val activityType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        favoritesViewModel.loadData(activityType)
    }
}

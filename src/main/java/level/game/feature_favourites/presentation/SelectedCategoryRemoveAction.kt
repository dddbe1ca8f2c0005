package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

/**
 * Removes [item] from the favourites of the selected category when invoked.
 */

internal class SelectedCategoryRemoveAction(
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
    private val item: ActivityResponse
): () -> Unit {

    override fun invoke() {
        // Removes the item captured at construction, not whatever item now holds that index.
        onRemovedFromFavs(item)
    }
}

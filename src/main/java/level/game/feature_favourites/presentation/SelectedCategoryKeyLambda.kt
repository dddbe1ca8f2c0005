/*
 * Turns a per-item key function into an index-based one by applying key to items at that index.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

internal class SelectedCategoryKeyLambda(
    private val key: (item: ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
): (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

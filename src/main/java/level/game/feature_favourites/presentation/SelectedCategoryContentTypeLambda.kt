/*
 * Turns a per-item content-type function into an index-based one by applying it to items at that
 * index.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

internal class SelectedCategoryContentTypeLambda(
    private val contentType: (item: ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>
): (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

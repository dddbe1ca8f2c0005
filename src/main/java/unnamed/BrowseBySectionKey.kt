/*
 * Turns a per-item key lambda into an index lookup that returns key(items[index]) for list
 * positions.
 */
package unnamed

import level.game.level_core.data.ExploreItemsResponse

internal class BrowseBySectionKey(
    private val key: (ExploreItemsResponse) -> Any,
    private val items: List<ExploreItemsResponse>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}

/*
 * Turns a per-item content-type lambda into an index lookup that returns
 * contentType(items[index]).
 */
package unnamed

import level.game.level_core.data.ExploreItemsResponse

internal class BrowseBySectionContentType(
    private val contentType: (ExploreItemsResponse) -> Any?,
    private val items: List<ExploreItemsResponse>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

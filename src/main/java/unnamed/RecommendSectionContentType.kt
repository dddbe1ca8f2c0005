/*
 * Maps a list index to the content type of the activity at that index in items.
 */
package unnamed

import level.game.level_core.domain.ActivityResponse

internal class RecommendSectionContentType(
    private val contentType: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

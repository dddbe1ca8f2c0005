/*
 * Turns an index into a content type by applying contentType to items[index]. An index outside the
 * list throws.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class SeriesItemContentType(
    private val contentType: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}

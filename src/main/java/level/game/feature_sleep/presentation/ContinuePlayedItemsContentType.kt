/*
 * Turns a per-activity content-type function into an index lookup over items; an out-of-range
 * index throws.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class ContinuePlayedItemsContentType(
    private val contentType: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

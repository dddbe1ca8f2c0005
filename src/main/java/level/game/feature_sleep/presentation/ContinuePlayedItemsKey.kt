/*
 * Turns a per-activity key function into an index lookup over items; an out-of-range index throws.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class ContinuePlayedItemsKey(
    private val key: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

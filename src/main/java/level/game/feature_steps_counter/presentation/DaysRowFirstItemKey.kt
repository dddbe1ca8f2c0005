/*
 * Adapts an item key function into one keyed by list index, reading the item at that index from
 * the held list.
 */
package level.game.feature_steps_counter.presentation

import level.game.feature_steps_counter.data.DailyStepsData

private class DaysRowFirstItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<DailyStepsData>,
) : (Int) -> Any? {

    /**
     * The key is whatever the wrapped function returns for that item.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

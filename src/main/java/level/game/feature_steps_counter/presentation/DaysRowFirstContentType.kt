/*
 * Adapts a content-type function over items into one keyed by list index, looking each index up in
 * the held day list.
 */
package level.game.feature_steps_counter.presentation

import level.game.feature_steps_counter.data.DailyStepsData

private class DaysRowFirstContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<DailyStepsData>,
) : (Int) -> Any? {

    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

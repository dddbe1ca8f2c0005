/*
 * Adapts an item-based key selector to grid indices by reading items[index].
 */
package level.game.feature_coaches.presentation

internal class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

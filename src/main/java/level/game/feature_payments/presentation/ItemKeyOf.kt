/*
 * Turns a per-item key function into a per-index lookup over items.
 */
package level.game.feature_payments.presentation

internal class ItemKeyOf(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int) = key(items[p1])
}

/*
 * Adapts a per-item key function to an index-based one over the stored list.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

/*
 * Turns a per-item key function into an index-based lookup; the index must lie within items.
 */
package level.game.feature_downloads.presentation

class AllCategoryItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = key(items[index])
}

/*
 * An index-based key lookup that applies key to the item at that index, with the same behavior as
 * AllCategoryItemKey.
 */
package level.game.feature_downloads.presentation

class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = key(items[index])
}

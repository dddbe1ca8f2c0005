/*
 * Turns a per-item content-type function into an index-based lookup by applying it to the item at
 * that index in items.
 */
package level.game.feature_downloads.presentation

class AllCategoryItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

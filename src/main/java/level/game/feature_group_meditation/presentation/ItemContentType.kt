/*
 * Maps an index to the content type of the item at that position.
 */
package level.game.feature_group_meditation.presentation

class ItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

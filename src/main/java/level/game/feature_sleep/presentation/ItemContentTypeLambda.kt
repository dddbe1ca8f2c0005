/*
 * Maps an index to the content type of the item at that index.
 */
package level.game.feature_sleep.presentation

class ItemContentTypeLambda(
    private val contentType: (value: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

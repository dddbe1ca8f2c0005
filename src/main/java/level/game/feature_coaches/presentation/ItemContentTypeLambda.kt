/*
 * Turns an item-based content type selector into an index-based one via items[index].
 */
package level.game.feature_coaches.presentation

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

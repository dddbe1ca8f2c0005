/*
 * Maps a list index to its item's content type, so an index outside the list throws.
 */
package level.game.feature_iap.presentation

private class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int) = contentType(items[p1])
}

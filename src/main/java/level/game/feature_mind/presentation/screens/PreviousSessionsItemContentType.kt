/*
 * Resolves the content type for an index by applying the function to that item.
 */
package level.game.feature_mind.presentation.screens

private class PreviousSessionsItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items.get(index))
}

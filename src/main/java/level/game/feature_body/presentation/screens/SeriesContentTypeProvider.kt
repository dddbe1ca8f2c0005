/*
 * Maps a list index to the content type of items[index]; an out-of-range index throws.
 */
package level.game.feature_body.presentation.screens

class SeriesContentTypeProvider(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Nullable-item variant that looks up items[index] and returns contentType applied to it, nulls
 * included.
 */
package level.game.feature_body.presentation.screens

class SeriesContentTypeProviderAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

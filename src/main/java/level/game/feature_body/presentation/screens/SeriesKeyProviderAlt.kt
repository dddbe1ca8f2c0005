/*
 * Nullable-item version that returns key(items[index]); an out-of-range index throws.
 */
package level.game.feature_body.presentation.screens

class SeriesKeyProviderAlt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

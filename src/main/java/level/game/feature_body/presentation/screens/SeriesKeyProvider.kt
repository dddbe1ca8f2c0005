/*
 * Resolves a lazy-list key for an index by applying key to items[index].
 */
package level.game.feature_body.presentation.screens

class SeriesKeyProvider(
    private val key: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

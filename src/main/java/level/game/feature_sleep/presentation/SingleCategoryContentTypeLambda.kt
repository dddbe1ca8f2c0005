package level.game.feature_sleep.presentation

/**
 * Maps a lazy-list index to the content type of the item at that index. Any index outside items
 * makes the lookup throw.
 */
internal class SingleCategoryContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

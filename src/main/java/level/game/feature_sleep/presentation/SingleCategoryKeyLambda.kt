package level.game.feature_sleep.presentation

/**
 * Turns an index into the key of the item at that position using the wrapped key function.
 */
internal class SingleCategoryKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

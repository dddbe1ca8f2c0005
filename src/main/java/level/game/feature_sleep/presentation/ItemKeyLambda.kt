/*
 * Returns key applied to the item stored at the given index.
 */
package level.game.feature_sleep.presentation

class ItemKeyLambda(
    private val key: (value: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}

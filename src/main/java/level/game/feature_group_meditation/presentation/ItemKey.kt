/*
 * Maps a list index to the key of that item.
 */
package level.game.feature_group_meditation.presentation

class ItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}

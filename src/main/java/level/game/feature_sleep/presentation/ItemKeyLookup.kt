/*
 * Maps a list index to that item's key by applying the supplied key function.
 */
package level.game.feature_sleep.presentation

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}

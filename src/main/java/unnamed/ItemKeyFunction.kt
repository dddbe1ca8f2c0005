/*
 * Maps a list index to the key of the item there; the index must be in range.
 */
package unnamed

class ItemKeyFunction<out T>(private val key: (T) -> Any, private val items: List<T>) :
    Function1<Int, Any> {

    override fun invoke(index: Int): Any =
        key(items[index])
}

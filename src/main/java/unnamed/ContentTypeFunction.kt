/*
 * Maps a list index to the content type of the item at that index.
 */
package unnamed

class ContentTypeFunction<out T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

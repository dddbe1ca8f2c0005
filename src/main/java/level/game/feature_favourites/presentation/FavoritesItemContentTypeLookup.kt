/*
 * Maps a list index to a content type by applying contentType to items[index].
 */
package level.game.feature_favourites.presentation

class FavoritesItemContentTypeLookup(
    private val contentType: Any.() -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

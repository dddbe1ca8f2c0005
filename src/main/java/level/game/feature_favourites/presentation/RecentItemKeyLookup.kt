/*
 * Maps a list index to the key that key derives from items[index].
 */
package level.game.feature_favourites.presentation

class RecentItemKeyLookup(
    private val key: Any.() -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}

package level.game.feature_coaches.presentation

/** Maps a lazy-list index to `key(item)` for the captured item. */
class IndexedItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; key may return null.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}

package level.game.feature_mind.presentation.screens

// Maps a lazy-list index to the key of the item at that index.
class ItemKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Index must lie within items, otherwise the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

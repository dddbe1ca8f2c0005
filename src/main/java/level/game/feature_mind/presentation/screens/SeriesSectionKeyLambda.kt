package level.game.feature_mind.presentation.screens

// Maps a lazy-list index to the key of the item at that index.
class SeriesSectionKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Index must be a valid position in items, or lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

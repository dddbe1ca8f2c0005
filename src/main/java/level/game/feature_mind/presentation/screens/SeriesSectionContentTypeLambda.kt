package level.game.feature_mind.presentation.screens

// Maps a lazy-list index to the content type of the item at that index.
class SeriesSectionContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * A null from contentType is returned as is; index must fit.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

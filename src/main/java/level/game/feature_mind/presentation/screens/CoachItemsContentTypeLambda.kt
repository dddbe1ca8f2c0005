package level.game.feature_mind.presentation.screens

// Maps a list index to the content type of the item at that index.
class CoachItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Any?) -> Any? {
    operator fun invoke(index: Int): Any? = contentType(items[index])

    /**
     * Any Number index is converted with toInt; a non-number index throws ClassCastException.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}

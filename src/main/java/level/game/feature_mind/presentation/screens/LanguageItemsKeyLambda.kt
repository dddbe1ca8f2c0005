package level.game.feature_mind.presentation.screens

// Maps a list index to the key of the item at that index.
class LanguageItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Any?) -> Any {
    operator fun invoke(index: Int): Any = key(items[index])

    /**
     * Accepts any Number, converting it with toInt; a non-number index throws ClassCastException.
     */
    override fun invoke(index: Any?): Any = invoke((index as Number).toInt())
}

package level.game.feature_sleep.presentation

/** Maps every item to null, so all items share the same content type. */
internal object NoItemKey : (Any?) -> Nothing? {
    /**
     * Never throws, and returns null for every input, null included.
     */
    override fun invoke(item: Any?): Nothing? = null
}

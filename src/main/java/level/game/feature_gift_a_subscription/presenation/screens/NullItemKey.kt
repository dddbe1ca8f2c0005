package level.game.feature_gift_a_subscription.presenation.screens

// Default content type of a lazy list item: none.
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * The item is ignored, so every item gets the same null.
     */
    override fun invoke(item: Any?): Nothing? = null
}

package level.game.feature_coaches.presentation

// Default content type selector for grid items: no explicit content type.
internal object DefaultContentTypeLambda : (Any?) -> Void? {
    /**
     * A null result gives every item the same content type.
     */
    override fun invoke(p1: Any?): Void? = null
}

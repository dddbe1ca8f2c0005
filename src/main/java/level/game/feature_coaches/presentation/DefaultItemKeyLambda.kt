package level.game.feature_coaches.presentation

// Default key selector for grid items: no explicit key.
internal object DefaultItemKeyLambda : (Any?) -> Void? {
    /**
     * Returning null leaves the grid to key each item by its position.
     */
    override fun invoke(p1: Any?): Void? = null
}

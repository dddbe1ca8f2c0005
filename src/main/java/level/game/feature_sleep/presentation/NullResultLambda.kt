package level.game.feature_sleep.presentation

/**
 * Ignores its argument and returns null for any input.
 */
internal object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}

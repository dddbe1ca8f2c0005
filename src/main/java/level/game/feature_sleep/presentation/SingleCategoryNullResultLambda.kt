package level.game.feature_sleep.presentation

/**
 * Returns null for every argument and never reads its input.
 */
internal object SingleCategoryNullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}

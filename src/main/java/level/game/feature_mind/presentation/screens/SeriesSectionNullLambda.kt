/*
 * Returns null for any argument, null included, and ignores its input.
 */
package level.game.feature_mind.presentation.screens

object SeriesSectionNullLambda : (Any?) -> Nothing? {
    override fun invoke(activity: Any?): Nothing? {
        return null
    }
}

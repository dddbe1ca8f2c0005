/*
 * A function accepting any value, null included, that always returns null.
 */
package level.game.feature_mind.presentation.screens

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

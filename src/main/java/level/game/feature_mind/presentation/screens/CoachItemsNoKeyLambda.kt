/*
 * Key function that returns null for any index it is given.
 */
package level.game.feature_mind.presentation.screens

object CoachItemsNoKeyLambda : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}

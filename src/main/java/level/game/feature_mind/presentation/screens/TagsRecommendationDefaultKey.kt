/*
 * A key function that returns null for any item passed to it.
 */
package level.game.feature_mind.presentation.screens

object TagsRecommendationDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

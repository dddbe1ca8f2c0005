/*
 * Function object that maps any item, null included, to a null content type.
 */
package level.game.feature_group_meditation.presentation

object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

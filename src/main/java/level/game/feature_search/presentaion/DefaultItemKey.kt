/*
 * Key function that returns null for every item, whatever is passed.
 */
package level.game.feature_search.presentaion

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

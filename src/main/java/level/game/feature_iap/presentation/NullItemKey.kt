/*
 * A key function that returns null for any item it is given.
 */
package level.game.feature_iap.presentation

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}

/*
 * A content-type function that ignores its argument and always returns null.
 */
package level.game.feature_sleep.presentation

private data object ContinuePlayedItemsNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

/*
 * Key function that ignores its item and always returns null.
 */
package level.game.feature_body.presentation.screens

object SeriesNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

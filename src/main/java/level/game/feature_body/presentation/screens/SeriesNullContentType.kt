/*
 * Content-type function that returns null for every item it receives.
 */
package level.game.feature_body.presentation.screens

object SeriesNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

/*
 * Returns null for every item, so lazy-list items get no separate content type.
 */
package level.game.feature_mind.presentation.screens

internal object NoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

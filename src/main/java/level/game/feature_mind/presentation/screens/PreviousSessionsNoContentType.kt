/*
 * Content-type function that ignores its item and always returns null.
 */
package level.game.feature_mind.presentation.screens

private object PreviousSessionsNoContentType : (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}

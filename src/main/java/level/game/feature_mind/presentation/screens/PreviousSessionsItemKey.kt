/*
 * Resolves the key for an index by applying the function to that item.
 */
package level.game.feature_mind.presentation.screens

private class PreviousSessionsItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items.get(index))
}

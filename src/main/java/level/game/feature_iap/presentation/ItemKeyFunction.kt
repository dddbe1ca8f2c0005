/*
 * Maps a list index to its item's key through the list, so an index outside the list throws.
 */
package level.game.feature_iap.presentation

private class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int) = key(items[p1])

}

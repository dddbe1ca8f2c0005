/*
 * Turns a per-item content type function into an index-based one by looking the item up in the
 * stored list.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

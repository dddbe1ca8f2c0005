/*
 * Turns a per-item content-type function into a per-index one; p1 must be a valid index into
 * items.
 */
package level.game.feature_payments.presentation

internal class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int) = contentType(items[p1])
}

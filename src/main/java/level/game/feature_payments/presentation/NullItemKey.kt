/*
 * Key function that ignores its item and always returns null.
 */
package level.game.feature_payments.presentation

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}

/*
 * Wraps a callback as a function object, and invoking it simply calls onDismiss.
 */
package level.game.ui

private class UpsellPremiumSheetDismiss(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}

/*
 * Function object whose invocation just forwards to the dismiss callback.
 */
package level.game.ui

private class Dismiss(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}

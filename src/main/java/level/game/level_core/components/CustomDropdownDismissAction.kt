/*
 * Function object that forwards each invocation directly to its wrapped onDismiss callback.
 */
package level.game.level_core.components

private class CustomDropdownDismissAction(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}

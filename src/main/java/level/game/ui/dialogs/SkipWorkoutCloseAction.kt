/*
 * Wraps a close callback as a function object that forwards each call.
 */
package level.game.ui.dialogs

private class SkipWorkoutCloseAction(
    private val closeDialog: () -> Unit,
) : () -> Unit {
    override fun invoke() = closeDialog()
}

/*
 * Function object that forwards each invocation to the given confirm callback.
 */
package level.game.ui.dialogs

internal class CustomDialogConfirmAction(
    private val onConfirmPressed: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onConfirmPressed()
    }
}

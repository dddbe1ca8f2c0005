/*
 * Function object that calls the given close callback each time it is invoked.
 */
package level.game.ui.dialogs

internal class CustomDialogCancelAction(
    private val closeDialog: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        closeDialog()
    }
}

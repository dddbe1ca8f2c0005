/*
 * Private function object whose invocation performs no action at all.
 */
package level.game.ui.dialogs

private object CustomDialogNoOp2 : () -> Unit {

    override fun invoke() {
        // No action
    }
}

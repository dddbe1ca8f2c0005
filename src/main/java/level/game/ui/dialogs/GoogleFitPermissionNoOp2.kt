/*
 * Private function object whose invocation performs no action at all.
 */
package level.game.ui.dialogs

private object GoogleFitPermissionNoOp2 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

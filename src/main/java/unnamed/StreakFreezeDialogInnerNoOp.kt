/*
 * Callback object that takes no arguments and does nothing when invoked.
 */
package unnamed

internal object StreakFreezeDialogInnerNoOp : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Parameterless callback object; calling it has no effect and returns Unit.
 */
package unnamed

internal object StreakFreezeDialogNoOp : () -> Unit {
    override fun invoke() {
    }
}

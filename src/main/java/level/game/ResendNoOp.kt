/*
 * Supplies a resend callback that does nothing when invoked.
 */
package level.game

internal object ResendNoOp : Function0<Unit> {
    override fun invoke() = Unit
}

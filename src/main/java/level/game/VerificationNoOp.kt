/*
 * Supplies a verification callback that does nothing when invoked.
 */
package level.game

internal object VerificationNoOp : Function0<Unit> {
    override fun invoke() = Unit
}

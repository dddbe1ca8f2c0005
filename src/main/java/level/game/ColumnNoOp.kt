/*
 * Supplies a callback that does nothing when invoked, for places that need one.
 */
package level.game

internal object ColumnNoOp : Function0<Unit> {
    override fun invoke() = Unit
}

/*
 * Defines a function object that does nothing when invoked.
 */
package level.game.level_core.extensions

private object HorizontalSwipeNoOp2 : () -> Unit {
    override fun invoke() {
    }
}

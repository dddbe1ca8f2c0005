/*
 * A no-argument callback that ignores every call and returns Unit.
 */
package level.game.utils

internal object FreeTrialPageNoOp2 : () -> Unit {
    override fun invoke() = Unit
}

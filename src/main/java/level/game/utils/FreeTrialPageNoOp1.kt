/*
 * No-argument callback object whose invocation does nothing and returns Unit.
 */
package level.game.utils

internal object FreeTrialPageNoOp1 : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Parameterless callback whose invoke does nothing, so calling it has no effect.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNestedNoOp2 : () -> Unit {
    override fun invoke() {}
}

/*
 * Do-nothing parameterless callback; its invoke has no statements and no effects.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNoOp6 : () -> Unit {
    override fun invoke() {}
}

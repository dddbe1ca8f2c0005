/*
 * Parameterless callback that returns immediately without reading or changing any state.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNoOp1 : () -> Unit {
    override fun invoke() {}
}

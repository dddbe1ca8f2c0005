/*
 * Parameterless callback that performs no work when invoked, leaving everything unchanged.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNoOp7 : () -> Unit {
    override fun invoke() {}
}

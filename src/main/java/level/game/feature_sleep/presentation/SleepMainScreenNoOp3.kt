/*
 * Parameterless callback with an empty body, serving as a do-nothing action.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNoOp3 : () -> Unit {
    override fun invoke() {}
}

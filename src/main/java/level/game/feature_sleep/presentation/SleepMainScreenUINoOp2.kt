/*
 * Parameterless UI callback that returns immediately, producing no side effects whatsoever.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenUINoOp2 : () -> Unit {
    override fun invoke() {}
}

/*
 * Parameterless UI callback with an empty body that does nothing when called.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenUINoOp1 : () -> Unit {
    override fun invoke() {}
}

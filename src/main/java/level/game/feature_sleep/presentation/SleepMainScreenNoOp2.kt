/*
 * Empty parameterless handler; invoking it any number of times changes nothing.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNoOp2 : () -> Unit {
    override fun invoke() {}
}

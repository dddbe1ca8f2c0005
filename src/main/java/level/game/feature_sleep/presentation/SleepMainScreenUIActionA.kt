/*
 * Parameterless action whose invoke is empty, so triggering it does nothing.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenUIActionA : () -> Unit {
    override fun invoke() {}
}

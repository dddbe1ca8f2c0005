/*
 * Empty parameterless action; each call returns at once with no effect.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenUIActionC : () -> Unit {
    override fun invoke() {}
}

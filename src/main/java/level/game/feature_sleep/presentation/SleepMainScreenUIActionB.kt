/*
 * Parameterless action that ignores being invoked and changes no state at all.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenUIActionB : () -> Unit {
    override fun invoke() {}
}

/*
 * Shared no-argument callback that returns immediately without any effect.
 */
package level.game.utils

internal object NoOpActionSecond : () -> Unit {
    override fun invoke() = Unit
}

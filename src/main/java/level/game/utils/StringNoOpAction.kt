/*
 * Single-string callback that ignores its argument and does nothing.
 */
package level.game.utils

internal object StringNoOpAction : (String) -> Unit {
    override fun invoke(value: String) = Unit
}

/*
 * Wraps a click callback as a function object that forwards each invocation to it.
 */
package level.game.level_core.extensions

internal class BounceClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

}

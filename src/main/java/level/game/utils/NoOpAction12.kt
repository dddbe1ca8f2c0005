/*
 * A no-argument callback that does nothing, for places where an action must be supplied but none
 * is wanted.
 */
package level.game.utils

class NoOpAction12 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

/*
 * A singleton function value that does nothing, for slots that need an action.
 */
package level.game.ui

object NoOpAction : () -> Unit {
    override fun invoke() { }
}

/*
 * A no-argument callback that does nothing when invoked.
 */
package level.game.feature_journey.presentation

object EmptyAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}

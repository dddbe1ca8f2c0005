/*
 * A callback that does nothing, for a slot needing no action.
 */
package level.game.feature_sleep.presentation

private object NoOpFirst : Function0<Unit> {
    override fun invoke() {}
}

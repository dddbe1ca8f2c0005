/*
 * A no-op callback, used where a handler is required but unused.
 */
package level.game.feature_sleep.presentation

private object NoOpSecond : Function0<Unit> {
    override fun invoke() {}
}

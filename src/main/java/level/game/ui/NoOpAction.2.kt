package level.game.ui

/**
 * A single shared, stateless instance serves as a click handler that does nothing.
 */
internal object NoOpAction : Function0<Unit> {
    override fun invoke() {

        // no-op

    }
}

package level.game.utils

/**
 * Callback that does nothing.
 */
public object SingleMeditationNoOpAction : () -> Unit {
    /**
     * Stands in for a required () -> Unit callback where invoking it should have no effect.
     */
    override fun invoke() {
        // no-op
    }
}

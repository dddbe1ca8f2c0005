package level.game.feature_sleep.presentation

/**
 * A no-argument action whose invocation has no effect.
 */
private data object SleepMusicScreenEmptyAction : () -> Unit {
    override fun invoke() = Unit
}

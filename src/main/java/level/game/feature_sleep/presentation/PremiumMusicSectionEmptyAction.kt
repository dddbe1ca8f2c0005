/*
 * A no-argument action whose invocation does nothing.
 */
package level.game.feature_sleep.presentation

private data object PremiumMusicSectionEmptyAction : () -> Unit {
    override fun invoke() = Unit
}

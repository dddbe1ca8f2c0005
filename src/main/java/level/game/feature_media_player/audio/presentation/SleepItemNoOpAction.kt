/*
 * Shared callback object whose invocation has no effect at all.
 */
package level.game.feature_media_player.audio.presentation

internal data object SleepItemNoOpAction : () -> Unit {
    override fun invoke() {}
}

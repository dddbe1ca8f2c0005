/*
 * Do-nothing completion callback passed when the twenty-minute stoppage is scheduled.
 */
package level.game.feature_media_player.audio.presentation

internal data object SleepItemStoppageNoOpAction : () -> Unit {
    override fun invoke() {}
}

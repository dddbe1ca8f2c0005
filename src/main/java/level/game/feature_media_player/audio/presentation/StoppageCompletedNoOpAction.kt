/*
 * Do-nothing completion callback handed to the twenty-minute stoppage scheduler.
 */
package level.game.feature_media_player.audio.presentation

internal data object StoppageCompletedNoOpAction : () -> Unit {
    override fun invoke() {}
}

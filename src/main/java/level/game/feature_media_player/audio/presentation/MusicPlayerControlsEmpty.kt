/*
 * A shared no-op callback that can be passed wherever a () -> Unit is needed.
 */
package level.game.feature_media_player.audio.presentation

internal object MusicPlayerControlsEmpty: () -> Unit {
    override fun invoke() {}
}

/*
 * Another no-op callback object; invoking it has no effect.
 */
package level.game.feature_media_player.audio.presentation

internal object MusicPlayerScreenEmpty : () -> Unit {
    override fun invoke() {}
}

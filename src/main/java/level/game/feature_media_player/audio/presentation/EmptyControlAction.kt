/*
 * Same no-op callback shape as EmptyAction; invoking it does nothing.
 */
package level.game.feature_media_player.audio.presentation

object EmptyControlAction : () -> Unit {
    override fun invoke() {

    }
}

/*
 * A shared no-op callback, usable wherever a () -> Unit is required.
 */
package level.game.feature_media_player.audio.presentation

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}

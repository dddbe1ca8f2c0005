/*
 * A shared do-nothing () -> Unit instance; invoking it has no effect.
 */
package level.game.feature_media_player.video.ui

internal object NoOpActionFour : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}

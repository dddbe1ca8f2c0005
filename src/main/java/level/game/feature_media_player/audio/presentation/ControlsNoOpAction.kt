/*
 * Supplies a shared click handler that does nothing when invoked.
 */
package level.game.feature_media_player.audio.presentation

private data object ControlsNoOpAction : () -> Unit {
    override fun invoke() {}
}

package level.game.feature_media_player.audio.presentation

/**
 * Controls handler that does nothing; one shared instance serves every caller.
 */
internal data object ControlsNoOpAction : () -> Unit {
    override fun invoke() {}
}

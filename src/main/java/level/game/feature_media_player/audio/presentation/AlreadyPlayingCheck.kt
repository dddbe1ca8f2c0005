package level.game.feature_media_player.audio.presentation

/** Default no-op callback used by the already-playing check. */
private val onAlreadyPlaying: () -> Unit = {}

/*
 * A no-op callback; MeditationPlayerItemContent passes it to AudioPlayer as onBack, so back does
 * nothing.
 */
package level.game.feature_media_player.audio.presentation

internal val EmptyScreenAction: () -> Unit = { }

/*
 * A second no-op callback that ignores every call and returns nothing.
 */
package level.game.feature_media_player.audio.presentation

internal val EmptyAudioAction2: () -> Unit = { }

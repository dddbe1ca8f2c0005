/*
 * Holds the playback speed as Compose state, starting at normal speed 1f.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

private var currentPlaybackSpeed: MutableFloatState = mutableFloatStateOf(1f)

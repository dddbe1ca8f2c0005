package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

// Playback Speed for the current video being played.
internal val currentPlaybackSpeedInitializer: () -> MutableFloatState = { mutableFloatStateOf(1.0f) }

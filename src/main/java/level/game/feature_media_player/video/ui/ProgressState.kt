package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

// Current seek duration
internal val progressInitializer: () -> MutableFloatState = { mutableFloatStateOf(0.0f) }

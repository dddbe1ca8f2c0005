package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

// Current playing video total duration
internal val durationInitializer: () -> MutableLongState = { mutableLongStateOf(0L) }

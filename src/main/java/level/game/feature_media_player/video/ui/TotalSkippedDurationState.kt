package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

// Total skipped duration when skipping back and forth the video.
internal val totalSkippedDurationInitializer: () -> MutableLongState = { mutableLongStateOf(0L) }

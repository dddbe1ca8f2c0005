package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Is video player has skipped.
internal val isSkippedInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

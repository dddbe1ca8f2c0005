package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Is current video player has ended.
internal val isEndedInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

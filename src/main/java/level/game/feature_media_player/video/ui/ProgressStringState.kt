package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Current seek duration (string)
internal val progressStringInitializer: () -> MutableState<String> = { mutableStateOf("00:00") }

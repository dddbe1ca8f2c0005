package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Remaining seek duration (string)
internal val remainingProgressInitializer: () -> MutableState<String> = { mutableStateOf("") }

package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Workout Video Url (current)
internal val currentPlayingVideoUrlInitializer: () -> MutableState<String> = { mutableStateOf("") }

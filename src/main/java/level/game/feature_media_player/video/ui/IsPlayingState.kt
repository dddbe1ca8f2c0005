package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Is playing state
internal val isPlayingInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

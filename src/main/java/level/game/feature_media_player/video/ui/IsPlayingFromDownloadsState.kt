package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Is playing from downloads state
internal val isPlayingFromDownloadsInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

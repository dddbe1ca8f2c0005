package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Is Completed api called state
internal val isCompletedApiCalledInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

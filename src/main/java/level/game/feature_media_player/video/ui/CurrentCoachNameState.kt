package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Current Coach name
internal val currentCoachNameInitializer: () -> MutableState<String> = { mutableStateOf("") }

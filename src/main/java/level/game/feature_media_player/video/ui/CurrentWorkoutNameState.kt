package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Workout Name (current)
internal val currentWorkoutNameInitializer: () -> MutableState<String> = { mutableStateOf("") }

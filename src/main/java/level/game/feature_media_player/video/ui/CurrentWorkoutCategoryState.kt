package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Current Workout Category
internal val currentWorkoutCategoryInitializer: () -> MutableState<String> = { mutableStateOf("") }

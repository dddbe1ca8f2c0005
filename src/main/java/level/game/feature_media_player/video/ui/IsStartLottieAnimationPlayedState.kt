package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Start Lottie Animation Played state
internal val isStartLottieAnimationPlayedInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

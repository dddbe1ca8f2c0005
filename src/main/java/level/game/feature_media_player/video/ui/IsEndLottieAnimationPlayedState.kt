package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// End Lottie Animation Played state
internal val isEndLottieAnimationPlayedInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

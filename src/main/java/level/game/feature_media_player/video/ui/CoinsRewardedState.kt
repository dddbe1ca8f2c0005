package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Has coins rewarded already.
internal val coinsRewardedInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }

package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Whether coins have already been rewarded for the current activity (prevents double rewards). */
private var coinsRewarded by mutableStateOf(false)

package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

// Current Progress in Long
internal val progressInLongInitializer: () -> MutableLongState = { mutableLongStateOf(0L) }

package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call builds a new state starting at false, so callers that share one state must hold on to
 * the result.
 */
internal val ScrollingToastState: () -> MutableState<Boolean> = { mutableStateOf(false) }

/*
 * Holds the playing activity's category as Compose state, empty until set.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private var currentPlayingActivityCategory: MutableState<String> = mutableStateOf("")

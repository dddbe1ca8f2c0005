/*
 * Supplies a new MutableState holding an empty string each time it is called.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val RemainingProgressInitializer: () -> MutableState<String> = { mutableStateOf("") }

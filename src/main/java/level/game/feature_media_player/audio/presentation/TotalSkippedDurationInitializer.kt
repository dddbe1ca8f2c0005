/*
 * Supplies a new MutableLongState starting at zero on each call.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

private val TotalSkippedDurationInitializer: () -> MutableLongState = { mutableLongStateOf(0L) }

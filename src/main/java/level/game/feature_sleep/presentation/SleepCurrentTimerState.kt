/*
 * Each call returns a new Compose MutableState that starts as an empty string.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SleepCurrentTimerState {
    operator fun invoke(): MutableState<String> = mutableStateOf("")
}

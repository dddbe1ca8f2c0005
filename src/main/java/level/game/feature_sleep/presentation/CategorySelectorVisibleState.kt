/*
 * Each call returns a new observable Compose state that starts as false, so nothing is shared
 * between calls.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object CategorySelectorVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

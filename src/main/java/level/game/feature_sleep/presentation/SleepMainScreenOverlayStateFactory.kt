/*
 * Returns a new MutableState starting at false, meaning the overlay begins hidden, on each call.
 * Nothing here remembers it across recompositions.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class SleepMainScreenOverlayStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

    }

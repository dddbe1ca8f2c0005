/*
 * Sets the shared category-overlay state to false on every call, so repeated calls keep it hidden.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

internal class SleepMainScreenHideOverlay(
    private val categoryOverlayVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        categoryOverlayVisible.value = false
    }

    }

/*
 * Closes a bottom sheet at once by setting its open flag to false, without waiting for a hide
 * animation.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.runtime.MutableState

class HideBottomSheetAction(
    private val isBottomSheetOpen: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = false
    }
}

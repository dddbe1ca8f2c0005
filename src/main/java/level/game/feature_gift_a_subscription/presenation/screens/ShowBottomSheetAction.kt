/*
 * Opens a bottom sheet by setting its open flag to true, the counterpart of HideBottomSheetAction.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.runtime.MutableState

class ShowBottomSheetAction(
    private val isBottomSheetOpen: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = true
    }
}

/*
 * Dismisses the bottom sheet by setting the shared visibility flag to false directly, without
 * awaiting any hide.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.runtime.MutableState

private class HideBottomSheet(
    private val isBottomSheetVisible : MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isBottomSheetVisible.value = false
    }
}

/*
 * Function object that closes the bottom sheet by setting the shared open flag to false.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

class CloseBottomSheetAction(
    private val isBottomSheetOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = false
    }
}

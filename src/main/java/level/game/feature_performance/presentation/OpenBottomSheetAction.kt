/*
 * Function object that opens the bottom sheet by setting the shared open flag to true.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

class OpenBottomSheetAction(
    private val isBottomSheetOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isBottomSheetOpen.value = true
    }
}

/*
 * Shows the how-it-works info box inside a column and gives it a dismiss callback. The callback
 * launches the sheet's hide animation in the given coroutine scope. When that job completes, it
 * clears the open flag. If the hide is cancelled and the sheet stays visible, the flag stays true,
 * so the sheet is not removed in the middle of a visible state.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class HowItWorksSheetContent(
    private val typography: Typography,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val isBottomSheetOpen: MutableState<Boolean>
) {

    @Composable
    operator fun ColumnScope.invoke() {
        HowItWorksInfoBox(
            {
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // Close the sheet only once the hide animation has finished
                    if (!sheetState.isVisible) {
                        isBottomSheetOpen.value = false
                    }
                }
            },
            typography
        )
    }

}

/*
 * Renders EditTemplateInfo as a bottom sheet's column content; its close callback launches the
 * sheet's hide animation in the given scope and, after that job completes, clears the shared
 * visibility flag.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_gift_a_subscription.presenation.screens.EditTemplateInfo

private class EditTemplateSheetContent(
    private val typography : Typography,
    private val scope : CoroutineScope,
    private val sheetState : SheetState,
    private val isBottomSheetVisible : MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        EditTemplateInfo(
            closeSheet = {
                scope.launch {
                    sheetState.hide()
                }.let {
                    // Runs whether hide finishes or is cancelled; the flag only turns false if the
                    // sheet really ended hidden.
                    it.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            isBottomSheetVisible.value = false
                        }
                    }
                }
            },
            typography = typography
        )
    }
}

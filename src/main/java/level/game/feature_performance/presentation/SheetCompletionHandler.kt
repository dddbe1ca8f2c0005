/*
 * Completion callback for a sheet-hide job that clears the league dialog flag and notifies the
 * caller once the sheet is hidden.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class SheetCompletionHandler(
    private val sheetState: SheetState,
    private val onShouldShowLeagueDialog: (Boolean) -> Unit,
    private val showLeagueDialog: MutableState<Boolean>
) : (Throwable?) -> Unit {
    /**
     * The throwable is ignored, so a cancelled or failed hide is treated like a successful one and
     * only visibility decides.
     */
    override fun invoke(throwable: Throwable?) {
        // Dismiss the league dialog once the sheet is no longer visible
        if (!sheetState.isVisible) {
            showLeagueDialog.value = false
            onShouldShowLeagueDialog(false)
        }
    }
}

/*
 * Hides the modal sheet in a coroutine, and when that job finishes it runs SheetCompletionHandler
 * to clear the league dialog if the sheet is no longer visible.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class SheetHideAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onShouldShowLeagueDialog: (Boolean) -> Unit,
    private val showLeagueDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope
            .launch {
                // hide suspends until the hide animation ends, so the completion check sees the
                // settled visibility.
                sheetState.hide()
            }
            .invokeOnCompletion(
                SheetCompletionHandler(
                    sheetState,
                    onShouldShowLeagueDialog,
                    showLeagueDialog
                )
            )
    }
}

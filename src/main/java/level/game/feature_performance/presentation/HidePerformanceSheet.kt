/*
 * Suspending callback that hides the held SheetState; the CoroutineScope argument is ignored.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
private class HidePerformanceSheet(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Suspends until the hide animation finishes or is cancelled.
        sheetState.hide()
    }
}

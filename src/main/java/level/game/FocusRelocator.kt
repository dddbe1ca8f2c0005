/*
 * Reacts to focus changes. When a field gains focus, it launches a coroutine in the given scope
 * that waits briefly and then scrolls the field into view. Losing focus does nothing.
 */
package level.game

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class FocusRelocator(
    private val scope: CoroutineScope,
    private val relocationRequester: BringIntoViewRequester
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            scope.launch { RelocationDelay(relocationRequester).run() }
        }
    }
}

/*
 * Reacts to focus changes. When the state reports focus, it launches a coroutine in the given
 * scope that brings the requester's element into view after a delay.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private class FocusRelocationAction(
    private val scope: CoroutineScope,
    private val relocationRequester: BringIntoViewRequester,
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        // Losing focus does nothing.
        if (!it.isFocused) return
        scope.launch {
            relocateAfterFocus(relocationRequester)
        }
    }
}

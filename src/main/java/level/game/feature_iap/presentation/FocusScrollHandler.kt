/*
 * Reacts to focus changes by launching a coroutine in the given scope that scrolls the requester's
 * target into view after the pause in scrollReviewIntoViewOnFocus.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private class FocusScrollHandler(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        // Only a state that reports focus starts a scroll; losing focus does nothing.
        if (!focusState.isFocused) return
        coroutineScope.launch { scrollReviewIntoViewOnFocus(bringIntoViewRequester) }
    }
}

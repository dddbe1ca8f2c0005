/*
 * Saves the current search query and then clears focus, in that order, each time it is invoked.
 */
package level.game.feature_search.presentaion

import androidx.compose.ui.focus.FocusManager

internal class SaveAndClearFocus(
    private val saveSearchQueryLocally: () -> Unit,
    private val focusManager: FocusManager,
) : () -> Unit {
    override fun invoke() {
        saveSearchQueryLocally()
        focusManager.clearFocus()
    }
}

/*
 * Acts as a disposable effect's cleanup, clearing focus when the effect is disposed.
 */
package level.game.feature_search.presentaion

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusManager

class ClearFocusOnDispose(
    private val focusManager: FocusManager,
) : DisposableEffectResult {
    override fun dispose() {
        focusManager.clearFocus()
    }
}

/*
 * Keyboard action handler that ignores its scope and clears focus through the given FocusManager,
 * so the focused field loses focus.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnDone(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}

/*
 * Runs verifyName only when the field loses focus; gaining focus does nothing.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusState

internal class NameFocusChange(private val verifyName: () -> Unit) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (!focusState.isFocused)
            verifyName()
    }
}

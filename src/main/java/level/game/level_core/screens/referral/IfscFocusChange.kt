package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusState

// Verifies the IFSC when the field loses focus, scrolls down when it gains it
internal class IfscFocusChange(
    private val verifyIFSC: () -> Unit,
    private val scrollToBottom: () -> Unit
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Any unfocused state triggers verification, not only the moment focus is lost.
        if (!focusState.isFocused) {
            verifyIFSC()
        } else {
            scrollToBottom()
        }
    }
}

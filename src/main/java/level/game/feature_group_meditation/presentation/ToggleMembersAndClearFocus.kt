/*
 * Callback that flips group-member visibility and then clears focus.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ToggleMembersAndClearFocus(
    private val focusManager: FocusManager,
    private val areGroupMembersVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        areGroupMembersVisible.value = !areGroupMembersVisible.value
        // Clearing focus releases whichever element currently holds it once visibility has been
        // flipped.
        focusManager.clearFocus()
    }
}

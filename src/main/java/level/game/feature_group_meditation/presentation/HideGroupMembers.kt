/*
 * Callback that hides group members by writing false to the shared visibility state.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.runtime.MutableState

internal class HideGroupMembers(
    private val areGroupMembersVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        areGroupMembersVisible.value = false
    }
}

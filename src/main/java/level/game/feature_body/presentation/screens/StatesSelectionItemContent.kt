/*
 * Draws one selectable state option in a lazy list. The string at index becomes a TextOptionCard
 * that is marked selected when it equals selectedState, and its clicks are sent to
 * onStateSelected.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.level_core.components.TextOptionCard

class StatesSelectionItemContent(
    private val items: List<String>,
    private val onStateSelected: (String) -> Unit,
    private val selectedState: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val state = items[index]
        // Selection uses exact string equality, so a difference in case or spacing leaves the
        // option unselected.
        TextOptionCard(
            text = state,
            isSelected = state == selectedState,
            onClick = remember(onStateSelected) { { onStateSelected(it) } }
        )
    }
}

/*
 * Click handler for one tag that flips its selection and caps the number of selected tags at
 * three.
 */
package level.game.level_core.components

import android.content.Context
import android.widget.Toast

class StaggeredTagsToggleClick(
    private val isSelected: Boolean,
    private val selectedMeditationTypes: List<String>,
    private val onTagSelectionToggled: (String, Boolean) -> Unit,
    private val currentOption: String,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Only adding is blocked. With 3 selected, tapping an unselected tag shows a toast, while
        // tapping a selected tag still deselects it.
        if (!isSelected && selectedMeditationTypes.size >= 3) {
            Toast.makeText(context, "You can select upto 3 options", Toast.LENGTH_SHORT).show()
        } else {
            onTagSelectionToggled.invoke(currentOption, !isSelected)
        }
    }
}

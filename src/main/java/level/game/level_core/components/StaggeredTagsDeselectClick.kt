/*
 * Click handler that always reports currentOption as deselected by passing false, whatever its
 * current state.
 */
package level.game.level_core.components

class StaggeredTagsDeselectClick(
    private val onTagSelectionToggled: (String, Boolean) -> Unit,
    private val currentOption: String,
) : () -> Unit {
    override fun invoke() {
        onTagSelectionToggled(currentOption, false)
    }
}

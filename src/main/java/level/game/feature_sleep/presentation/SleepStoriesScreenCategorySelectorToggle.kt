/*
 * Writes the requested visibility into the shared state on every call. A button-click event is
 * logged only when the value passed is true, so hiding logs nothing.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper

private class SleepStoriesScreenCategorySelectorToggle(
    private val eventHelper: EventHelper,
    private val categorySelectorVisible: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        categorySelectorVisible.value = visible
        // Each call with true logs its own event, so passing true twice in a row logs two clicks.
        if (visible) {
            eventHelper.buttonClickedEvent("All Category", "Sleep Story")
        }
    }
}

/*
 * Builds the click action for the all-category button: it logs a click event, then opens the
 * category selector by setting the shared visibility state to true.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper

fun interface AllCategoryClickAction {
    operator fun invoke()
}

internal fun AllCategoryClickAction(
    eventHelper: EventHelper,
    isCategorySelectorVisible: MutableState<Boolean>,
): AllCategoryClickAction =
    AllCategoryClickAction {
        eventHelper.buttonClickedEvent("All Category", "Mind")
        isCategorySelectorVisible.value = true
    }

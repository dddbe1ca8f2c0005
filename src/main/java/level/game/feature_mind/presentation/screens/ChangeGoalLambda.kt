/*
 * Logs a button click and then a page visit for changing the goal in the mind section, then opens
 * the edit preferences screen by setting its visible state to true.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper

internal class ChangeGoalLambda(
    private val eventHelper: EventHelper,
    private val isEditPreferencesScreenVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Change My Goal", "Mind")
        eventHelper.pageVisitEvent("Change My Goal", "Mind")
        isEditPreferencesScreenVisible.value = true
    }
}

/*
 * Dismisses the coach details sheet: hides the notification dialog, flags it as opened or
 * dismissed, logs a Cancel click, goes back, then resets the coach reminder data.
 */
package level.game.feature_coaches.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

/** Coach Details "Cancel" CTA. */
class CancelClick(
    private val eventHelper: EventHelper,
    private val state: CoachScreenState,
    private val onBack: () -> Unit,
    private val levelContext: LevelContext,
    private val isNotificationDialogBoxVisible: MutableState<Boolean>,
    private val isOpenOrDismissedOnce: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isNotificationDialogBoxVisible.value = false
        isOpenOrDismissedOnce.value = true
        // If no coach is loaded, the coachName value is the text "null", because toString runs on
        // a null name.
        eventHelper.buttonClickedEvent(
            "Cancel",
            "Coach Details Sheet",
            "",
            mapOf(
                "coachName" to state.currentCoachDetails?.coach?.name.toString(),
            ),
        )
        onBack()
        levelContext.updateCoachReminderNotificationData("", "")
    }
}

/*
 * Confirm-button handler for the journey goal change dialog: runs any stored confirm callback,
 * then calls toggleJourneyGoalChange with showChangeGoal false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class JourneyChangeConfirmAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        // storedDescription is read from journeyDialogdescriptionText at click time, so it is the
        // text the dialog shows then.
        levelContext.toggleJourneyGoalChange(
            showChangeGoal = false,
            storedDescription = levelContext.journeyDialogdescriptionText.value
        )
    }
}

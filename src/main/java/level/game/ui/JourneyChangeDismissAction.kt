/*
 * Dismiss-button handler for the journey goal change dialog: runs any stored cancel callback, then
 * calls toggleJourneyGoalChange with showChangeGoal false, two nullable arguments null and the
 * current description text.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class JourneyChangeDismissAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleJourneyGoalChange(
            show = null,
            obfuscateGoalDescription = null,
            showChangeGoal = false,
            storedDescription = levelContext.journeyDialogdescriptionText.value
        )
    }
}

/*
 * Handles claiming the daily quest. It logs a click from the Today screen, toggles the task
 * sheet's visibility, then opens the XP reward screen.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class DailyQuestClaimedAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        val eventName = "Daily Quest Claimed"
        val previousScreen = "Today"
        activity.eventHelper.buttonClickedEvent(eventName, previousScreen)
        activity.rootViewModel.toggleTaskSheetVisibility()
        // The reward amount is a fixed string.
        activity.navController.safeNavigate(
            Screens.XpRewardScreen(gainedXp = "7XP", isFromTodaysTask = true),
        )
    }
}

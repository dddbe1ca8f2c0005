/*
 * Handles closing the daily quest. It logs a click from Today and toggles the task sheet, without
 * navigating.
 */
package level.game

class DailyQuestClosedAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        val eventName = "Daily Quest Closed"
        val previousScreen = "Today"
        activity.eventHelper.buttonClickedEvent(eventName, previousScreen)
        activity.rootViewModel.toggleTaskSheetVisibility()
    }
}

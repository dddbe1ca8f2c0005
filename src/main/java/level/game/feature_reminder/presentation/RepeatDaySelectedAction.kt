/*
 * Turns a tapped repeat-day name into an OnAlarmRepeatDaySelected event and forwards it to the
 * event sink.
 */
package level.game.feature_reminder.presentation

internal class RepeatDaySelectedAction(
    private val onEvents: (SetReminderEvents) -> Unit
) : (String) -> Unit {
    override fun invoke(day: String) {
        onEvents(SetReminderEvents.OnAlarmRepeatDaySelected(day))
    }

}

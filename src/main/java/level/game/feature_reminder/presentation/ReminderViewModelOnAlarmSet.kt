/*
 * String callback forwarding to onAlarmSet; events must be SetReminder or the cast throws.
 */
package level.game.feature_reminder.presentation

internal class ReminderViewModelOnAlarmSet(val events: SetReminderEvents) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        (events as SetReminderEvents.SetReminder).onAlarmSet(
            it
        )
    }
}

/*
 * Forwards the alarm string to the edited-reminder event's onAlarmEdited callback.
 */
package level.game.feature_reminder.presentation

internal suspend fun ReminderViewModel.notifyReminderEdited(events: SetReminderEvents.OnReminderEdited, alarmString: String) {
    events.onAlarmEdited(
        alarmString
    )
}

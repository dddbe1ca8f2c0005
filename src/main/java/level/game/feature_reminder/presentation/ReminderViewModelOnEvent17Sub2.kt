package level.game.feature_reminder.presentation

internal suspend fun ReminderViewModel.onEvent17Sub2(events: SetReminderEvents.OnReminderEdited, alarmString: String) {
    // Passes alarmString to the event's own onAlarmEdited callback.
    events.onAlarmEdited(
        alarmString
    )
}

/*
 * Writes the screen state's selected repeat days for the edited alarm id through
 * updateRepeatDaysInDatabase.
 */
package level.game.feature_reminder.presentation

internal suspend fun ReminderViewModel.updateEditedReminderRepeatDays(events: SetReminderEvents.OnReminderEdited) {
    this.updateRepeatDaysInDatabase(
        events.alarmId,
        _setReminderScreenState.value.selectedAlarmRepeatDays
    )
}

package level.game.feature_reminder.presentation

import java.util.Calendar

internal suspend fun ReminderViewModel.saveSelectedRepeatDays(calendar: Calendar) {
    // Saves one row per selected day, keyed by 12-hour HOUR and MINUTE. With no days selected,
    // nothing is saved.
    if (_setReminderScreenState.value.selectedAlarmRepeatDays.isNotEmpty()) {
        _setReminderScreenState.value.selectedAlarmRepeatDays.forEach {
            this.saveRepeatDaysIntoDatabase(
                calendar.get(
                    Calendar.HOUR
                ),
                calendar.get(
                    Calendar.MINUTE
                ),
                it
            )
        }
    }
}

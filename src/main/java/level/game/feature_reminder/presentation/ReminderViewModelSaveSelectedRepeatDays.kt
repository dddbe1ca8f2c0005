package level.game.feature_reminder.presentation

import java.util.Calendar

internal suspend fun ReminderViewModel.saveSelectedRepeatDays(calendar: Calendar) {
    // Saves one row per selected day, keyed by 12-hour HOUR, MINUTE and AM/PM. With no days
    // selected, nothing is saved.
    if (_setReminderScreenState.value.selectedAlarmRepeatDays.isNotEmpty()) {
        _setReminderScreenState.value.selectedAlarmRepeatDays.forEach {
            this.saveRepeatDaysIntoDatabase(
                calendar.get(
                    Calendar.HOUR
                ),
                calendar.get(
                    Calendar.MINUTE
                ),
                if (calendar.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM",
                it
            )
        }
    }
}

/*
 * Saves all seven weekday abbreviations as repeat days for the alarm id at index; an abbreviation
 * missing from weekdaysToNumberMap is saved as 0.
 */
package level.game.feature_reminder.presentation

internal suspend fun ReminderViewModel.saveDefaultReminderRepeatDays(alarmIds: List<Int>, index: Int) {
    (listOf(
        "Su",
        "M",
        "T",
        "W",
        "Th",
        "F",
        "S"
    )).forEach {
        reminderAlarmManager.updateRepeatDaysForId(
            alarmIds[index],
            weekdaysToNumberMap[it] ?: 0
        )
    }
}

/*
 * Parses a reminder time string into a Calendar and sets AM or PM from its trailing marker. It
 * builds a ReminderAlarm from the calendar's date and time plus the label and id at index. It
 * saves the alarm to the database, and only then schedules it.
 */
package level.game.feature_reminder.presentation

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import level.game.level_core.room.entities.ReminderAlarm

internal suspend fun ReminderViewModel.saveDefaultReminderAlarm(scope: CoroutineScope, reminder: String, alarmLabels: List<String>, index: Int, alarmIds: List<Int>) {
    val calendar = reminderAlarmManager.convertSelectedTimeToCalendar(reminder)
    var amOrPm = reminder
    // Keep only the text after the last space (the AM/PM marker)
    run {
        // Scans backward for the last space, so "7:30 AM" yields "AM". With no space, the whole
        // string is kept, and it then counts as PM.
        var start = 0
        var position = amOrPm.lastIndex
        while (start <= position) {
            val character = amOrPm[position]
            if (character == ' ') {
                amOrPm = amOrPm.substring(startIndex = position + 1)
                break
            }
            if (start == position) break
            position--
        }
    }
    calendar.set(
        Calendar.AM_PM,
        (if ((amOrPm == "AM")) Calendar.AM else Calendar.PM)
    )
    // HOUR is the 12-hour field (0–11), so 12:15 PM is stored as hour 0.
    val hour = calendar.get(
        Calendar.HOUR
    )
    val minutes = calendar.get(
        Calendar.MINUTE
    )
    val year = calendar.get(
        Calendar.YEAR
    )
    val dayOfMonth = calendar.get(
        Calendar.DATE
    )
    val month = calendar.get(
        Calendar.MONTH
    )
    // index must be valid in both lists, or this throws.
    val label = alarmLabels[index]
    val alarmId = alarmIds[index]
    val reminderAlarm = ReminderAlarm(
        alarmId,
        "",
        0,
        dayOfMonth,
        month,
        year,
        hour,
        minutes,
        label,
        amOrPm
    )
    // await suspends until the save finishes, so scheduling follows it; if the save fails, await
    // rethrows and nothing is scheduled.
    val alarmSaved = scope.async {
        reminderAlarmManager.saveAlarmIntoDatabase(reminderAlarm)
    }
    alarmSaved.await()
    reminderAlarmManager.setAlarmAtExactTime(
        calendar
    )
}

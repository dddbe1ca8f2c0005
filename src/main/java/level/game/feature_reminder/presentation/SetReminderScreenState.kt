/*
 * Immutable UI state for a reminder-setting screen: the chosen time, repeat days, habit and
 * description, the stored ReminderAlarm list, repeat days keyed by alarm id, and the state of
 * deleting and editing.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.room.entities.ReminderAlarm

data class SetReminderScreenState(
    val selectedTime: String = "",
    val selectedAlarmRepeatDays: List<String> = mutableListOf(),
    val selectedHabit: String = "Meditation",
    val reminderDescription: String = "",
    val reminders: List<ReminderAlarm> = emptyList(),
    val alarmIdToRepeatDays: Map<Int, List<String>> = emptyMap(),
    val remindersToDelete: List<ReminderAlarm> = emptyList(),
    val isDeleteStateActive: Boolean = false,
    val selectedAlarmToEdit : Int = -1,

    )

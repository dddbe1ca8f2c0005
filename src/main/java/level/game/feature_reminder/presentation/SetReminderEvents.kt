/*
 * Defines the closed set of actions the reminder screen can send, each carrying only the values
 * that action needs; being sealed, the interface lets a `when` over these events be checked for
 * exhaustiveness.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.room.entities.ReminderAlarm

sealed interface SetReminderEvents {

    data class OnHabitSelected(val habit: String) : SetReminderEvents

    data class OnReminderDescriptionChange(val description: String) : SetReminderEvents

    data class OnReminderTimeSelected(val reminderTime: String) : SetReminderEvents

    data class OnAlarmRepeatDaySelected(val alarmRepeatDays: String) : SetReminderEvents

    /**
     * Carries a String-taking callback; as a data class, equality compares this lambda by
     * identity, so two such events are equal only when they share one function instance.
     */
    data class SetReminder(
        val onAlarmSet: (String) -> Unit
    ) : SetReminderEvents

    data class OnReminderStatusToggled(val isActive: Boolean,val reminderId: Int) : SetReminderEvents

    data class OnReminderEdited(
        val alarmId: Int,
        val onAlarmEdited: (String) -> Unit
    ) : SetReminderEvents

    data class OnReminderEditClicked(val reminderId: Int) : SetReminderEvents

    data object SetDefaultTime : SetReminderEvents

    data class DeleteReminder(val reminderId: Int) : SetReminderEvents

    data object DeleteSelectedReminders : SetReminderEvents

    data object FetchAllReminder : SetReminderEvents

    data object ToggleDeleteState : SetReminderEvents

    data object ResetData : SetReminderEvents

    /**
     * Carries a whole ReminderAlarm, whereas the other reminder events pass only an Int id.
     */
    data class AddOrRemoveReminderFromDeleteList(val reminder: ReminderAlarm) : SetReminderEvents

}

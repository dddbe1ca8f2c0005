/*
 * Collects alarm lists into the reminder screen state. Each emission first replaces reminders,
 * then, alarm by alarm, reads its repeat days and adds them under its id in alarmIdToRepeatDays.
 */
package level.game.feature_reminder.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.level_core.room.entities.ReminderAlarm

internal class ReminderViewModelAlarmListCollector(val viewModel: ReminderViewModel) :
    FlowCollector<List<ReminderAlarm>> {
    override suspend fun emit(value: List<ReminderAlarm>) {
        viewModel._setReminderScreenState.update {
            it.copy(
                reminders = value
            )
        }
        for (alarm in value) {
            // first() takes one snapshot and suspends until the flow emits. Adding the pair
            // replaces any entry for the same id, while ids from earlier lists remain.
            val repeatDays = viewModel.reminderAlarmManager.getRepeatDaysForId(alarm.alarmId).first()
            viewModel._setReminderScreenState.update {
                it.copy(
                    alarmIdToRepeatDays = viewModel._setReminderScreenState.value.alarmIdToRepeatDays + (alarm.alarmId to repeatDays.map { entity ->
                        viewModel.getRepeatDayFromNumber(
                            entity.repeatDay
                        )
                    })
                )
            }
        }
    }
}

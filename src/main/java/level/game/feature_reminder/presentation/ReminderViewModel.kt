/*
 * Holds the state of the reminder screens and turns user events into database writes and alarm
 * scheduling. Every screen change goes through `onEvent`, which either copies new values into the
 * single `SetReminderScreenState` flow or launches a coroutine on `viewModelScope` that calls
 * `ReminderAlarmManager` and then updates that flow. Creating and editing a reminder read the
 * time, habit, description and repeat days that earlier events wrote into the state, so those
 * events must come first. Repeat days move between the UI and the database as short day labels,
 * translated to numbers through `weekdaysToNumberMap`.
 */
package level.game.feature_reminder.presentation

import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_reminder.domain.ReminderAlarmManager
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getFormattedReminderTime
import level.game.level_core.room.entities.ReminderAlarm

@HiltViewModel
class ReminderViewModel @Inject constructor(
    internal val reminderAlarmManager: ReminderAlarmManager,
    private val eventHelper: EventHelper
) : ViewModel() {

    /**
     * Internal rather than private, so other code in the module can read and write the screen
     * state directly; the public read-only flow below is what the screen observes.
     */
    internal val _setReminderScreenState = MutableStateFlow(SetReminderScreenState())
    val setReminderScreenState = _setReminderScreenState.asStateFlow()

    /**
     * Millisecond lengths of a day, an hour and a minute, used to split the time left before an
     * alarm into parts for the confirmation message.
     */
    private val daysInMilli = 86400000
    private val hoursInMilli = 3600000
    private val minutesInMilli = 60000

    /**
     * Maps each day label to a number from 1 for "Su" to 7 for "S", the same numbering that
     * `java.util.Calendar` uses for SUNDAY through SATURDAY; "S"/"Su" and "T"/"Th" are separate
     * keys.
     */
    val weekdaysToNumberMap = mutableStateMapOf<String, Int>()

    init {
        weekdaysToNumberMap["Su"] = 1
        weekdaysToNumberMap["M"] = 2
        weekdaysToNumberMap["T"] = 3
        weekdaysToNumberMap["W"] = 4
        weekdaysToNumberMap["Th"] = 5
        weekdaysToNumberMap["F"] = 6
        weekdaysToNumberMap["S"] = 7
    }

    /**
     * Toggles one day label in the selected repeat days: a present label is removed, an absent one
     * is added. The list is re-sorted by week number on every change, so picking "F" and then "M"
     * gives ["M", "F"].
     */
    private fun addToSelectedAlarmRepeatDays(alarmRepeatDays: String) {
        val comparator = compareBy<String> {
            weekdaysToNumberMap[it]
        }
        if (_setReminderScreenState.value.selectedAlarmRepeatDays.contains(alarmRepeatDays)) {
            _setReminderScreenState.update {
                it.copy(
                    selectedAlarmRepeatDays =
                    (it.selectedAlarmRepeatDays - alarmRepeatDays).sortedWith(comparator)
                )
            }
        } else {
            _setReminderScreenState.update {
                it.copy(
                    selectedAlarmRepeatDays =
                    (it.selectedAlarmRepeatDays + alarmRepeatDays).sortedWith(comparator)
                )
            }
        }
    }



    /**
     * Reverse lookup from a week number to its label; `first` throws NoSuchElementException for
     * any number outside 1 to 7.
     */
    internal fun getRepeatDayFromNumber(num: Int): String {
        return weekdaysToNumberMap.keys.first {
            weekdaysToNumberMap[it] == num
        }
    }

    internal fun saveRepeatDaysIntoDatabase(alarmHour: Int, alarmMinute: Int, amPm: String, day: String) {
        viewModelScope.launch {
            // A label missing from the map is stored as day 0.
            reminderAlarmManager.saveRepeatDayIntoDatabase(alarmHour, alarmMinute, amPm, weekdaysToNumberMap[day] ?: 0)

        }
    }

    /**
     * Builds a new alarm from the current form state, saves it and its repeat days, schedules it,
     * and then reports the time left through `onAlarmSet`.
     */
    private fun setReminder(onAlarmSet: (String) -> Unit) {

        // The calendar is built before the coroutine starts, so it reflects the selected time at
        // the moment of the event.
        val selectedTimeCalendar =
            reminderAlarmManager.convertSelectedTimeToCalendar(_setReminderScreenState.value.selectedTime)

        viewModelScope.launch {

            // `Calendar.AM_PM` is 0 for AM and 1 for PM. The stored hour comes from
            // `Calendar.HOUR`, which runs 0 to 11, so 12 o'clock is stored as 0, and
            // `Calendar.MONTH` is zero-based.
            val amPm = if (selectedTimeCalendar.get(Calendar.AM_PM) == 0) "AM" else "PM"

            // alarmLabel takes the description and alarmMessage takes the habit, and the edit flow
            // reads them back from the same fields.
            val alarmToInsert = ReminderAlarm(
                alarmLabel = _setReminderScreenState.value.reminderDescription,
                isAlarmActive = 1,
                alarmDate = selectedTimeCalendar.get(Calendar.DAY_OF_MONTH),
                alarmMonth = selectedTimeCalendar.get(Calendar.MONTH),
                alarmYear = selectedTimeCalendar.get(Calendar.YEAR),
                alarmHours = selectedTimeCalendar.get(Calendar.HOUR),
                alarmMinute = selectedTimeCalendar.get(Calendar.MINUTE),
                alarmMessage = _setReminderScreenState.value.selectedHabit,
                amOrPm = amPm
            )
            reminderAlarmManager.saveAlarmIntoDatabase(alarmToInsert)
            saveSelectedRepeatDays(selectedTimeCalendar)

            // Awaiting the `async` block means the work is scheduled fully before the exact-time
            // alarm is set.
            async {
                reminderAlarmManager.scheduleAlarmWork(selectedTimeCalendar)
            }.await()

            reminderAlarmManager.setAlarmAtExactTime(selectedTimeCalendar)

            // Worked example: 90,061,000 ms left gives 1 day with 3,661,000 ms remaining, then 1
            // hour with 61,000 remaining, 1 minute with 1,000 remaining, and 1 second.
            val timeLeftInMilli =
                selectedTimeCalendar.timeInMillis - Calendar.getInstance().timeInMillis
            val timeDiffDays = timeLeftInMilli / daysInMilli
            val remainingTime = timeLeftInMilli % daysInMilli
            val timeDiffHours = remainingTime / hoursInMilli
            val remainingTimeHours = remainingTime % hoursInMilli
            val timeDiffMinutes = remainingTimeHours / minutesInMilli
            val remainingTimeSeconds = remainingTimeHours % minutesInMilli
            val timeDiffSeconds = remainingTimeSeconds / 1000

            // Only parts above zero are appended, so 61,000 ms yields "Alarm will go off in 1
            // minutes 1 seconds", and under one second leaves just "Alarm will go off in".
            val alarmMessage = StringBuilder()
            alarmMessage.append("Alarm will go off in")
            timeDiffDays.takeIf { it > 0 }?.apply {
                alarmMessage.append(" $this days")
            }
            timeDiffHours.takeIf { it > 0 }?.apply {
                alarmMessage.append(" $this hours")
            }
            timeDiffMinutes.takeIf { it > 0 }?.apply {
                alarmMessage.append(" $this minutes")
            }
            timeDiffSeconds.takeIf { it > 0 }?.apply {
                alarmMessage.append(" $this seconds")
            }

            // Runs inside `viewModelScope`, whose dispatcher is the main thread, so the callback
            // can touch UI.
            onAlarmSet(alarmMessage.toString())

        }



    }

    /**
     * Replaces the stored repeat days for one alarm: all rows are deleted first, then one row is
     * written per label, in list order, with unknown labels stored as 0.
     */
    internal fun updateRepeatDaysInDatabase(alarmId: Int, repeatDays: List<String>) {
        viewModelScope.launch {
            reminderAlarmManager.deleteRepeatDaysForId(alarmId)
            Log.d("RepsjsjeatDays", "updateRepeatDaysInDatabase: $repeatDays")
            repeatDays.forEach { day ->
                val dayInInt = weekdaysToNumberMap[day] ?: 0
                reminderAlarmManager.updateRepeatDaysForId(alarmId, dayInInt)
            }
        }
    }

    fun onEvent(events: SetReminderEvents) {
        when (events) {
            is SetReminderEvents.OnReminderTimeSelected -> {
                _setReminderScreenState.update {
                    it.copy(
                        selectedTime = events.reminderTime
                    )
                }
            }
            is SetReminderEvents.OnAlarmRepeatDaySelected -> {
                addToSelectedAlarmRepeatDays(events.alarmRepeatDays)
            }
            is SetReminderEvents.OnHabitSelected -> {
                _setReminderScreenState.update {
                    it.copy(
                        selectedHabit = events.habit
                    )
                }
            }
            is SetReminderEvents.OnReminderDescriptionChange -> {
                _setReminderScreenState.update {
                    it.copy(
                        reminderDescription = events.description
                    )
                }
            }
            is SetReminderEvents.SetReminder -> {
                // The callback is forwarded unchanged and receives the countdown text once
                // scheduling finishes.
                setReminder(events.onAlarmSet)
            }
            is SetReminderEvents.FetchAllReminder -> {
                viewModelScope.launch {
                    // Collection keeps running for as long as the view model lives, and each
                    // emitted list is handed to the collector along with this view model.
                    reminderAlarmManager.allAlarms.collect(ReminderViewModelAlarmListCollector(this@ReminderViewModel))
                }
            }
            is SetReminderEvents.OnReminderStatusToggled -> {
                viewModelScope.launch {
                    // `first` throws if the tapped id is not in the loaded reminders.
                    var currentTappedReminder = _setReminderScreenState.value.reminders.first {
                        it.alarmId == events.reminderId
                    }
                    currentTappedReminder = currentTappedReminder.copy(
                        isAlarmActive = if (events.isActive) 1 else 0
                    )
                    // The database is updated first; the same flag is then mirrored into the
                    // in-memory list so the screen changes without waiting for the next emission
                    // of `allAlarms`.
                    reminderAlarmManager.toggleReminderStatus(currentTappedReminder)
                    _setReminderScreenState.update {
                        it.copy(
                            reminders = it.reminders.map { alarm ->
                                if (alarm.alarmId == events.reminderId) {
                                    alarm.copy(
                                        isAlarmActive = if (events.isActive) 1 else 0
                                    )
                                } else {
                                    alarm
                                }
                            }
                        )
                    }
                }
            }

            is SetReminderEvents.ToggleDeleteState -> {
                _setReminderScreenState.update {
                    it.copy(
                        isDeleteStateActive = !it.isDeleteStateActive
                    )
                }
                // Leaving delete mode also clears any reminders picked for deletion, so a later
                // entry into delete mode starts empty.
                if(!_setReminderScreenState.value.isDeleteStateActive)
                {
                    _setReminderScreenState.update {
                        it.copy(
                            remindersToDelete = emptyList()
                        )
                    }
                }
            }
            is SetReminderEvents.AddOrRemoveReminderFromDeleteList -> {
                // Membership uses `equals` on the reminder, so a second tap on the same reminder
                // removes it from the selection.
                if(_setReminderScreenState.value.remindersToDelete.contains(events.reminder))
                {
                    _setReminderScreenState.update {
                        it.copy(
                            remindersToDelete = it.remindersToDelete - events.reminder
                        )
                    }
                }
                else{
                    _setReminderScreenState.update {
                        it.copy(
                            remindersToDelete = it.remindersToDelete + events.reminder
                        )
                    }
                }
            }
            is SetReminderEvents.DeleteSelectedReminders -> {
                // The click event is sent at once, before any deletion runs.
                eventHelper.buttonClickedEvent("Delete Reminder",
                    "Reminder Lists")
                viewModelScope.launch {
                    // Deletions run one after another in the same coroutine; only after all of
                    // them does the state leave delete mode with an empty selection.
                    _setReminderScreenState.value.remindersToDelete.forEach {
                        reminderAlarmManager.deleteAlarm(it)
                    }
                    _setReminderScreenState.update {
                        it.copy(
                            remindersToDelete = emptyList(),
                            isDeleteStateActive = false
                        )
                    }
                }
            }
            SetReminderEvents.SetDefaultTime ->{
                viewModelScope.launch {
                    _setReminderScreenState.update {
                        it.copy(
                            selectedTime = Calendar.getInstance().getFormattedReminderTime()
                        )
                    }
                }
            }
            is SetReminderEvents.DeleteReminder -> {
                viewModelScope.launch {
                    // `first` throws if no loaded reminder has this id, which ends this coroutine
                    // without deleting anything.
                    reminderAlarmManager.deleteAlarm(_setReminderScreenState.value.reminders.first { it.alarmId == events.reminderId })
                }
            }

            // The form starts again at the current time, with the default habit and no description or
            // repeat days.
            SetReminderEvents.ResetData -> {
                _setReminderScreenState.update {
                    it.copy(
                        selectedTime = Calendar.getInstance().getFormattedReminderTime(),
                        selectedAlarmRepeatDays = emptyList(),
                        selectedHabit = "Meditation",
                        reminderDescription = ""
                    )
                }
            }

            is SetReminderEvents.OnReminderEditClicked -> {
                // Copies a stored reminder back into the form. An unknown id leaves the state
                // unchanged, and null label or message become empty strings.
                val selected = _setReminderScreenState.value.reminders.find {
                    it.alarmId == events.reminderId
                }
                selected?.let { alarm ->
                    _setReminderScreenState.update {
                        it.copy(
                            reminderDescription = alarm.alarmLabel ?: "",
                            selectedHabit = alarm.alarmMessage ?: "",
                            selectedTime = "${alarm.alarmHours}:${alarm.alarmMinute.toString().padStart(2, '0')} ${alarm.amOrPm}",
                            selectedAlarmRepeatDays = _setReminderScreenState.value.alarmIdToRepeatDays[alarm.alarmId] ?: emptyList(),
                            selectedAlarmToEdit = alarm.alarmId
                        )
                    }
                }
            }

            is SetReminderEvents.OnReminderEdited -> {
                viewModelScope.launch {
                    reminderAlarmManager.turnOffAlarm(events.alarmId)

                    val selected = _setReminderScreenState.value.reminders.first {
                        it.alarmId == events.alarmId
                    }

                    val updatedAlarm = selected.copy(
                        alarmLabel = _setReminderScreenState.value.reminderDescription,
                        alarmMessage = _setReminderScreenState.value.selectedHabit,
                        alarmHours = _setReminderScreenState.value.selectedTime.split(":")[0].toInt(),
                        alarmMinute = _setReminderScreenState.value.selectedTime.split(":")[1].split(" ")[0].toInt(),
                        amOrPm = _setReminderScreenState.value.selectedTime.split(" ")[1],
                        isAlarmActive = 1
                    )
                    reminderAlarmManager.updateAlarm(updatedAlarm)


                    val selectedTimeCalendar =
                        reminderAlarmManager.convertSelectedTimeToCalendar(_setReminderScreenState.value.selectedTime)

                    reminderAlarmManager.setAlarmAtExactTime(selectedTimeCalendar, events.alarmId)

                    Log.d("RepeatDays", "onEvent: ${_setReminderScreenState.value.selectedAlarmRepeatDays}" )

                    // Repeat days are rewritten only when the selection differs from what was
                    // loaded for this alarm. List equality also compares order, so the same days
                    // in another order count as a change.
                    if(_setReminderScreenState.value.alarmIdToRepeatDays[events.alarmId] !=
                        _setReminderScreenState.value.selectedAlarmRepeatDays)
                        async {
                            reminderAlarmManager.deleteRepeatDaysForId(events.alarmId)
                            for (day in _setReminderScreenState.value.selectedAlarmRepeatDays) {
                                reminderAlarmManager.updateRepeatDaysForId(events.alarmId, weekdaysToNumberMap[day] ?: 0)
                            }
                        }.await()


                    // Same countdown split as in `setReminder`, computed from the newly parsed
                    // time.
                    val timeLeftInMilli =
                        selectedTimeCalendar.timeInMillis - Calendar.getInstance().timeInMillis
                    val timeDiffDays = timeLeftInMilli / daysInMilli
                    val remainingTime = timeLeftInMilli % daysInMilli
                    val timeDiffHours = remainingTime / hoursInMilli
                    val remainingTimeHours = remainingTime % hoursInMilli
                    val timeDiffMinutes = remainingTimeHours / minutesInMilli
                    val remainingTimeSeconds = remainingTimeHours % minutesInMilli
                    val timeDiffSeconds = remainingTimeSeconds / 1000

                    val alarmMessage = StringBuilder()
                    alarmMessage.append("Alarm will go off in")
                    timeDiffDays.takeIf { it > 0 }?.apply {
                        alarmMessage.append(" $this days")
                    }
                    timeDiffHours.takeIf { it > 0 }?.apply {
                        alarmMessage.append(" $this hours")
                    }
                    timeDiffMinutes.takeIf { it > 0 }?.apply {
                        alarmMessage.append(" $this minutes")
                    }
                    timeDiffSeconds.takeIf { it > 0 }?.apply {
                        alarmMessage.append(" $this seconds")
                    }

                    // The callback runs in a separate coroutine on the main thread, not tied to
                    // `viewModelScope`, so it can still run after this view model is cleared.
                    CoroutineScope(Dispatchers.Main).launch {
                        events.onAlarmEdited(alarmMessage.toString())
                    }
                }
            }
        }
    }

    /**
     * Writes one default reminder per entry of `reminder`, passing each index so the manager can
     * select the matching entries in `alarmLabels` and `alarmIds`.
     */
    fun setDefaultReminders(reminder: List<String>, alarmIds: List<Int>, alarmLabels: List<String>)
    {
        viewModelScope.launch {
            // Default reminders are stored only once
            if (reminderAlarmManager.getDefaultSavedReminders(
                    defaultMeditationReminderId = 99,
                    defaultSleepId = 100
                )
            ) {
                return@launch
            }

            // For each index, the reminder and its id are saved in two sibling coroutines that can
            // run in any order. The outer launch finishes only after all of them complete.
            reminder.forEachIndexed { index, currentHabitState ->
                launch {
                    reminderAlarmManager.saveDefaultReminder(
                        habit = currentHabitState,
                        alarmLabels = alarmLabels,
                        index = index,
                        repeatDays = alarmIds
                    )
                }

                launch {
                    reminderAlarmManager.saveDefaultReminderId(
                        alarmIds = alarmIds,
                        index = index
                    )
                }
            }
        }
    }

}

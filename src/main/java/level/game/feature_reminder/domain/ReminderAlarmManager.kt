/*
 * Defines the contract for reminder alarms. It covers storing ReminderAlarm rows and their
 * repeat-day rows, scheduling an alarm at an exact time or as work, and the ringing phase:
 * vibrating, playing a tone, reading a sensor, snoozing and stopping. The current alarm time, the
 * snooze count and the sensor manager are mutable properties of the implementation. Because the
 * module binds that implementation as a singleton, every caller reads and changes the same values.
 * initializeSensorManager, stopTheAlarm and stopSnoozingAlarm each take a SensorEventListener from
 * the caller.
 */
package level.game.feature_reminder.domain

import android.app.Notification
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_core.room.entities.ReminderAlarmRepeatEntity

interface ReminderAlarmManager {

    // region Variables
    var currentAlarmTime: Calendar
    /**
     * The snooze count is a var on the shared manager, so its value carries over from one call to
     * the next.
     */
    var numberOfTimesSnoozed: Int
    var sensorManager: SensorManager
    // endregion

    // region Flows
    val allAlarms : Flow<List<ReminderAlarm>>
    // endregion

    // region Reminder Alarm Manager functions
    suspend fun saveAlarmIntoDatabase(reminderAlarm: ReminderAlarm)
    suspend fun updateAlarm(reminderAlarm: ReminderAlarm)
    suspend fun deleteAlarm(reminderAlarm: ReminderAlarm)
    /** With alarmId the reminder is that row; without it, the row stored at the calendar's time. */
    suspend fun setAlarmAtExactTime(calendar: Calendar, alarmId: Int? = null)
    suspend fun scheduleAlarmWork(calendar: Calendar)
    fun startVibrating()
    fun initializeSensorManager(listener: SensorEventListener)
    fun playAudioTone()
    /**
     * The return type is nullable, so a caller must decide what to do when no notification is
     * built.
     */
    fun buildReminderNotification(description: String, alarmDetails: Bundle): Notification?
    fun stopTheAlarm(alarmId: Int, destroyTheService: () -> Unit, sensorEventListener: SensorEventListener)
    /**
     * The result is nullable, so callers must handle the case where no next repeat-day time is
     * produced.
     */
    suspend fun setAlarmAtTheNextRepeatDay(alarm: ReminderAlarm, repeatDays: List<Int>): Calendar?
    suspend fun toggleReminderStatus(reminderAlarm: ReminderAlarm)
    fun startSnooze(alarmDetails: Bundle)
    fun stopSnoozingAlarm(sensorEventListener: SensorEventListener)
    suspend fun cancelAlarm(alarmId: Int)
    fun convertSelectedTimeToCalendar(selectedTime: String): Calendar
    fun turnOffAlarm(alarmId: Int)
    // endregion

    // region Repeat Days
    suspend fun saveRepeatDayIntoDatabase(alarmHour: Int, alarmMinute: Int, amPm: String, repeatDay: Int)
    /**
     * This is a suspend call, but it returns a Flow, so the rows are delivered only when the
     * caller collects it.
     */
    suspend fun getRepeatDaysForId(alarmId: Int): Flow<List<ReminderAlarmRepeatEntity>>
    suspend fun doesAlarmHaveRepeatDays(alarmId: Int): Boolean
    suspend fun updateRepeatDaysForId(alarmId: Int, repeatDays: Int)
    suspend fun deleteRepeatDaysForId(alarmId: Int)
    // endregion

    suspend fun getDefaultSavedReminders(defaultMeditationReminderId: Int, defaultSleepId: Int): Boolean
    suspend fun saveDefaultReminder(habit: String, alarmLabels: List<String>, index: Int, repeatDays: List<Int>)
    suspend fun saveDefaultReminderId(alarmIds: List<Int>, index: Int)
}

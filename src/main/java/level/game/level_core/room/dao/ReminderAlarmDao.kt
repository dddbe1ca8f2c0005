/*
 * Manages reminder alarms in the reminders table and their repeat days in reminder_repeat_days,
 * linked by alarmId. Alarms are looked up by time or id; repeat days are counted, streamed,
 * inserted one at a time and cleared per alarm.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_core.room.entities.ReminderAlarmRepeatEntity

@Dao
interface ReminderAlarmDao {

    @Query("SELECT * FROM reminders")
    fun getAllAlarms(): Flow<List<ReminderAlarm>>


    @Query(
        "SELECT alarmId FROM reminders WHERE alarmHours = :alarmHours AND" +
                " alarmMinute = :alarmMinutes "
    )
    /**
     * Matches on hours and minutes only, ignoring amOrPm. If several rows match, the first is
     * returned; if none match, null.
     */
    suspend fun getAlarmId(alarmHours: Int, alarmMinutes: Int): Int?


    @Query("SELECT count(*) FROM reminders WHERE" + " (alarmId = :alarmIdMeditation OR alarmId = :alarmIdSleep)")
    suspend fun areDefaultRemindersAlreadySaved(
        alarmIdMeditation: Int,
        alarmIdSleep: Int
    ): Int?


    @Query("SELECT alarmId FROM reminders WHERE alarmHours = :alarmHours AND alarmMinute = :alarmMinutes AND amOrPm = :amPm ")
    suspend fun getAlarmIdByAmPm(
        alarmHours: Int,
        alarmMinutes: Int,
        amPm: String?
    ): Int?


    @Query("SELECT count(*) FROM reminder_repeat_days WHERE alarmId =:alarmId")
    suspend fun getNumberOfRepeatDays(alarmId: Int): Int


    /**
     * The Flow emits again whenever reminder_repeat_days changes, not only rows for this alarm.
     */
    @Query("SELECT * FROM reminder_repeat_days WHERE alarmId =:alarmId")
    fun getRepeatDaysFromAlarmId(alarmId: Int): Flow<List<ReminderAlarmRepeatEntity>>


    /**
     * Null when no alarm has this id.
     */
    @Query("SELECT * FROM reminders WHERE alarmId =:alarmId")
    suspend fun getAlarmDetailsFromId(alarmId: Int): ReminderAlarm?


    @Query("DELETE FROM reminder_repeat_days WHERE alarmId =:alarmId")
    suspend fun deleteRepeatDaysForId(alarmId: Int)

    /**
     * REPLACE means a repeat-day row with an existing primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRepeatDay(reminderAlarmRepeatEntity: ReminderAlarmRepeatEntity)

    @Update
    suspend fun updateAlarm(reminderAlarm: ReminderAlarm)

    /**
     * Same operation as updateAlarm: the caller must pass the whole row with only the status
     * changed, or other columns are overwritten too.
     */
    @Update
    suspend fun toggleAlarmStatus(reminderAlarm: ReminderAlarm)

    /**
     * This query only touches reminders; repeat-day rows go through deleteRepeatDaysForId.
     */
    @Query("DELETE FROM reminders WHERE alarmId =:alarmId")
    suspend fun deleteAlarm(alarmId: Int)
    /**
     * Deletes only the passed rows, matched by primary key; other alarms stay.
     */
    @Delete
    suspend fun deleteAllAlarms(reminders: List<ReminderAlarm>)

    /**
     * Re-adding an existing alarmId replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAlarm(alarmEntity: ReminderAlarm)

}

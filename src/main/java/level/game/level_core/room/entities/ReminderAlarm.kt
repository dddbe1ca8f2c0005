/*
 * Defines the Room row for the "reminders" table, storing date, time, message and label as
 * separate columns, and also serializable through kotlinx and java.io.
 */
package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Inserting with the default alarmId of 0 lets Room assign a fresh id.
 */
@Serializable
@Entity(tableName = "reminders", indices = [Index(value = ["alarmId"], unique = true)])
data class ReminderAlarm(
    @PrimaryKey(autoGenerate = true)
    val alarmId: Int = 0,
    val alarmMessage: String,
    val isAlarmActive: Int,
    val alarmDate: Int,
    val alarmMonth: Int,
    val alarmYear: Int,
    val alarmHours: Int,
    val alarmMinute: Int,
    val alarmLabel: String,
    val amOrPm: String
): java.io.Serializable

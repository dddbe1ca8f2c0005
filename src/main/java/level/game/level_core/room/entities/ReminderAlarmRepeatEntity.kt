/*
 * Stores which days each reminder repeats on, one row per alarm-day pair.
 */
package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key rejects duplicate pairs, and cascading removes or re-keys rows with their
 * parent reminder.
 */
@Entity(
    tableName = "reminder_repeat_days",
    primaryKeys = ["alarmId", "repeatDay"],
    foreignKeys = [ForeignKey(
        entity = ReminderAlarm::class,
        parentColumns = ["alarmId"],
        childColumns = ["alarmId"],
        onUpdate = ForeignKey.CASCADE,
        onDelete = ForeignKey.CASCADE
    )]
)
class ReminderAlarmRepeatEntity(
    val alarmId: Int,
    val repeatDay: Int
)

/*
 * Defines the Room row for a series reminder: the alarm moment is stored as separate integer date
 * and time fields, and flags such as isScheduled and isCoachReminder are held as Int.
 */
package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving notificationId at 0 on insert lets autoGenerate assign the next key instead of storing
 * 0.
 */
@Entity(tableName = "series_notification_reminder")
data class SeriesNotificationReminder(
    @PrimaryKey(autoGenerate = true)
    val notificationId: Long = 0,
    val coachImageUrl: String,
    val activityId: Int,
    val activityName: String,
    val totalActivitiesInSeries : Int,
    val currentDayOfNotification : Int,
    val numberOfDismisses : Int,
    val alarmDate : Int,
    val alarmMonth : Int,
    val alarmYear : Int,
    val alarmHours : Int,
    val alarmMinutes : Int,
    val isScheduled : Int,
    val activityType : Int,
    val seriesId : Int,
    val coachName : String?,
    val isCoachReminder : Int? = 0,
)

/*
 * Stores scheduled notification rows for series and coach reminders, queried by activity, series,
 * scheduled flag or coach flag and deleted by entity, series or notificationId.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import level.game.level_core.room.entities.SeriesNotificationReminder

@Dao
interface SeriesNotificationSchedulerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(notification: SeriesNotificationReminder)

    @Update
    suspend fun updateNotification(notification: SeriesNotificationReminder)

    @Delete
    suspend fun deleteNotification(notification: SeriesNotificationReminder)


    /**
     * Returns every scheduled row, an empty list if none.
     */
    @Query("select * from series_notification_reminder where isScheduled = 1")
    suspend fun getScheduledNotification(): List<SeriesNotificationReminder>

    /**
     * Single result: with several rows for one activityId, only the first comes back, scheduled or
     * not.
     */
    @Query("select * from series_notification_reminder where activityId = :id")
    suspend fun getNotificationFromId(id: Int): SeriesNotificationReminder?

    @Query("select * from series_notification_reminder where isScheduled = 1")
    suspend fun returnScheduledNotification(): SeriesNotificationReminder?

    /**
     * The flag is compared as an integer, so pass 1 or 0. Only scheduled rows count; when several
     * match, the first one comes back.
     */
    @Query("select * from series_notification_reminder where isCoachReminder = :isCoachReminder AND isScheduled = 1")
    suspend fun getScheduledNotifications(isCoachReminder: Int): SeriesNotificationReminder?

    @Query("delete from series_notification_reminder where notificationId = :notificationId")
    suspend fun deleteCoachReminderNotification(notificationId: Long)

    /**
     * Unlike getNotificationFromId, returns all matching rows and only scheduled ones.
     */
    @Query("select * from series_notification_reminder where activityId = :activityId AND isScheduled = 1")
    suspend fun getDetailsFromActivityId(activityId: Int): List<SeriesNotificationReminder>

    /**
     * Overloads deleteNotification(entity); Kotlin picks by argument type, and this one removes
     * every row of the series.
     */
    @Query("delete from series_notification_reminder where seriesId = :seriesId")
    suspend fun deleteNotification(seriesId: Int)

    /**
     * Removes every row whose seriesId differs, whatever its coach flag; rows with a NULL seriesId
     * would survive because NULL != x is not true.
     */
    @Query("delete from series_notification_reminder where seriesId != :seriesId")
    suspend fun deleteNotificationOfDifferentSeries(seriesId: Int)

    /**
     * Includes unscheduled coach reminders, unlike getScheduledNotifications.
     */
    @Query("select * from series_notification_reminder where isCoachReminder = 1")
    suspend fun getCoachReminderNotification(): List<SeriesNotificationReminder>


}

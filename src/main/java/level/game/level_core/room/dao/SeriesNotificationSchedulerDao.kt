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

    /**
     * REPLACE deletes any conflicting row and inserts the new one, so inserting the same key again
     * overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(notification: SeriesNotificationReminder)

    @Update
    suspend fun updateNotification(notification: SeriesNotificationReminder)

    @Delete
    suspend fun deleteNotification(notification: SeriesNotificationReminder)


    @Query("SELECT * FROM series_notification_scheduler WHERE scheduledDate IS NOT NULL")
    suspend fun getScheduledNotification(): List<SeriesNotificationReminder>

    @Query("SELECT * FROM series_notification_scheduler WHERE id =:id ")
    suspend fun getNotificationFromId(id: Int): SeriesNotificationReminder

    /**
     * Single-row return: when several rows are scheduled, only one of them comes back.
     */
    @Query("SELECT * FROM series_notification_scheduler WHERE scheduledDate IS NOT NULL")
    suspend fun returnScheduledNotification(): SeriesNotificationReminder

    /**
     * The flag is compared as an integer, so pass 1 or 0. limit 1 keeps the result to one row even
     * if several match.
     */
    @Query("SELECT * FROM series_notification_scheduler WHERE isCoachNotification = :isCoachReminder limit 1")
    suspend fun getScheduledNotifications(isCoachReminder: Int): SeriesNotificationReminder

    @Query("DELETE FROM series_notification_scheduler WHERE id = :notificationId")
    suspend fun deleteCoachReminderNotification(notificationId: Long)

    @Query("SELECT * FROM series_notification_scheduler WHERE seriesId = :activityId")
    suspend fun getDetailsFromActivityId(activityId: Int): List<SeriesNotificationReminder>

    @Query("DELETE FROM series_notification_scheduler WHERE seriesId = :seriesId")
    suspend fun deleteNotification(seriesId: Int)

    /**
     * Removes every row whose seriesId differs from the given one. Rows with a NULL seriesId
     * survive, because a comparison with NULL is never true.
     */
    @Query("DELETE FROM series_notification_scheduler WHERE seriesId != :seriesId")
    suspend fun deleteNotificationOfDifferentSeries(seriesId: Int)

    @Query("SELECT * FROM series_notification_scheduler WHERE isCoachNotification = 1")
    suspend fun getCoachReminderNotification(): List<SeriesNotificationReminder>


}

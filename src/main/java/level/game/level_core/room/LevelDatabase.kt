/*
 * Room database with nine entity tables at schema version 16, exposing one DAO accessor per
 * feature area: diaries, reminders, launch dates, downloads, coach chat, offline activities and
 * series notifications. Room generates the concrete subclass, so callers build one instance and
 * reach every table only through these DAO getters.
 */
package level.game.level_core.room

import androidx.room.Database
import androidx.room.RoomDatabase
import level.game.level_core.data.DownloadsDao
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.dao.AppLaunchedDao
import level.game.level_core.room.dao.DiaryRoomDao
import level.game.level_core.room.dao.OfflineActivitiesDao
import level.game.level_core.room.dao.PersonalCoachDao
import level.game.level_core.room.dao.ReminderAlarmDao
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_core.room.entities.AppLaunchedDate
import level.game.level_core.room.entities.DiaryEntity
import level.game.level_core.room.entities.DownloadedItem
import level.game.level_core.room.entities.OfflineCompletedActivity
import level.game.level_core.room.entities.PersonalCoachMessages
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_core.room.entities.ReminderAlarmRepeatEntity
import level.game.level_core.room.entities.SeriesNotificationReminder

/**
 * Any change to a listed entity's columns needs a higher version here and a matching migration;
 * otherwise Room's schema check fails when the database is opened.
 */
@Database(
    entities = [
        ReminderAlarm::class,
        ReminderAlarmRepeatEntity::class,
        DiaryEntity::class,
        AppLaunchedDate::class,
        DownloadedItem::class,
        ActivityResponse::class,
        PersonalCoachMessages::class,
        OfflineCompletedActivity::class,
        SeriesNotificationReminder::class
    ],
    version = 16
)

/**
 * Kept abstract because Room's generated subclass supplies every DAO implementation; adding a
 * table means listing its entity above and, if queried, adding an accessor here.
 */
abstract class LevelDatabase: RoomDatabase() {
    abstract fun diaryDao(): DiaryRoomDao
    abstract fun reminderAlarmDao(): ReminderAlarmDao
    abstract fun appLaunchedDao(): AppLaunchedDao
    abstract fun downloadDao() : DownloadsDao
    abstract fun personalCoachDao() : PersonalCoachDao
    abstract fun offlineActivitiesDao() : OfflineActivitiesDao
    abstract fun seriesNotificationSchedulerDao() : SeriesNotificationSchedulerDao
}

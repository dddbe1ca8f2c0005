/*
 * Moves the schema from version 10 to 11 by creating the series_notification_reminder table that
 * SeriesNotificationReminder maps to.
 */
package level.game.level_core.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Column order does not matter to Room, but each name, type and nullability must match the
        // entity: coachName and isCoachReminder are the only nullable columns, as in the Kotlin
        // class, and notificationId as the sole INTEGER primary key aliases SQLite's rowid, which
        // lets keys be generated on insert.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS series_notification_reminder (
                coachName TEXT,
                alarmMinutes INTEGER NOT NULL,
                coachImageUrl TEXT NOT NULL,
                activityName TEXT NOT NULL,
                alarmHours INTEGER NOT NULL,
                numberOfDismisses INTEGER NOT NULL,
                isScheduled INTEGER NOT NULL,
                alarmDate INTEGER NOT NULL,
                seriesId INTEGER NOT NULL,
                activityId INTEGER NOT NULL,
                alarmMonth INTEGER NOT NULL,
                alarmYear INTEGER NOT NULL,
                notificationId INTEGER NOT NULL,
                currentDayOfNotification INTEGER NOT NULL,
                activityType INTEGER NOT NULL,
                totalActivitiesInSeries INTEGER NOT NULL,
                isCoachReminder INTEGER DEFAULT 1,
                PRIMARY KEY ("notificationId"));
            """.trimIndent()
        )
    }

}

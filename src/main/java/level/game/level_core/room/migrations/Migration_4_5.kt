/*
 * Moves the schema from version 4 to 5 by rebuilding OfflineCompletedActivity around an
 * auto-incremented id, so meditation_id is no longer the key and the same meditation can be
 * recorded more than once.
 */
package level.game.level_core.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The copy leaves id out, so SQLite numbers the carried-over rows from 1 upward.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `OfflineCompletedActivity_New` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `completed_at` TEXT NOT NULL, `meditation_id` TEXT  NOT NULL,`xp_points` INTEGER NOT NULL, `activity_type` INTEGER NOT NULL)"""
        )

        // Копируем данные из старой таблицы
        db.execSQL(
            """INSERT INTO OfflineCompletedActivity_New (completed_at, meditation_id, xp_points, activity_type) SELECT completed_at, meditation_id, xp_points, activity_type FROM OfflineCompletedActivity"""
        )

        // Удаляем старую таблицу
        db.execSQL("DROP TABLE OfflineCompletedActivity")

        // Переименовываем новую
        db.execSQL("ALTER TABLE OfflineCompletedActivity_New RENAME TO OfflineCompletedActivity")
    }
}

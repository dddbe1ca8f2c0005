/*
 * Moves the schema from version 3 to 4 by creating OfflineCompletedActivity, keyed by
 * meditation_id so that at most one row per meditation is stored.
 */
package level.game.level_core.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS `OfflineCompletedActivity` (`completed_at` TEXT NOT NULL, `meditation_id` TEXT PRIMARY KEY NOT NULL,`xp_points` INTEGER NOT NULL, `activity_type` INTEGER NOT NULL)"""
        )
    }
}

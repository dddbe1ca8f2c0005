/*
 * Moves the schema from version 12 to 13 by adding an app_launched_date table.
 */
package level.game.level_core.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
               CREATE TABLE app_launched_date (
                    id INTEGER PRIMARY KEY NOT NULL,
                    date TEXT NOT NULL
                )
                """)
        // The unique index makes inserting a second row with an already stored date fail, so each
        // date appears at most once.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_launched_date_date` ON `app_launched_date` (`date`)")
    }
}

package level.game.level_core.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adding a NOT NULL column needs a default, so every existing reminder becomes 'PM'.
 */
val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Добавляем колонку amOrPm со значением по умолчанию "PM"
        db.execSQL("ALTER TABLE reminders ADD COLUMN amOrPm TEXT NOT NULL DEFAULT 'PM'")
    }
}

/*
 * Moves the schema from version 11 to 12 by rebuilding DownloadedActivity so that
 * seriesActivityType is declared TEXT, since SQLite's ALTER TABLE cannot change a column's type.
 * The steps must run in this order: create the copy table, copy every row across, drop the
 * original, then rename the copy into its place. Apart from id, every column in the new table
 * accepts NULL.
 */
package level.game.level_core.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_11_12 = object : Migration(11, 12) {
    // The insert list and the select list name the same columns in the same order, so adding or
    // removing a column means editing the CREATE, the insert list and the select list together; a
    // count mismatch is an SQL error, while a shifted position silently writes values into the
    // wrong column. CAST(seriesActivityType AS TEXT) turns a stored 3 into '3' and leaves NULL as
    // NULL.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Создаём новую таблицу, где seriesActivityType имеет тип TEXT
        database.execSQL("""
            CREATE TABLE DownloadedActivity_new (
                id INTEGER PRIMARY KEY NOT NULL,
                name TEXT,
                description TEXT,
                thumbnailSmUrl TEXT,
                thumbnailMdUrl TEXT,
                thumbnailLgUrl TEXT,
                activityUrl TEXT,
                timeInSeconds INTEGER,
                xp INTEGER,
                category TEXT,
                categoryId INTEGER,
                hlsUrl TEXT,
                activityType INTEGER,
                coachName TEXT,
                coachId INTEGER,
                coachThumbnail TEXT,
                topJournal INTEGER,
                seriesId INTEGER,
                isPaid INTEGER,
                loopCount INTEGER,
                techniqueBreathwork TEXT,
                language INTEGER,
                forUser TEXT,
                addedTime TEXT,
                isNew INTEGER,
                onboarding INTEGER,
                earlyAccess INTEGER,
                referralOnly INTEGER,
                isTrending INTEGER,
                npsScore TEXT,
                isLocked INTEGER,
                insideImage TEXT,
                completed INTEGER,
                totalActivities INTEGER,
                seriesActivityType TEXT,
                totalItems INTEGER,
                coachDescription TEXT,
                isFavorite INTEGER,
                monthlyPlays INTEGER
            )
        """)

        // Копируем данные, преобразовывая seriesActivityType в строку
        database.execSQL("""
            INSERT INTO DownloadedActivity_new (
                id, name, description, thumbnailSmUrl, thumbnailMdUrl, thumbnailLgUrl,
                activityUrl, timeInSeconds, xp, category, categoryId, hlsUrl, activityType,
                coachName, coachId, coachThumbnail, topJournal, seriesId, isPaid, loopCount,
                techniqueBreathwork, language, forUser, addedTime, isNew, onboarding, earlyAccess,
                referralOnly, isTrending, npsScore, isLocked, insideImage, completed, totalActivities,
                seriesActivityType, totalItems, coachDescription, isFavorite, monthlyPlays
            )
            SELECT 
                id, name, description, thumbnailSmUrl, thumbnailMdUrl, thumbnailLgUrl,
                activityUrl, timeInSeconds, xp, category, categoryId, hlsUrl, activityType,
                coachName, coachId, coachThumbnail, topJournal, seriesId, isPaid, loopCount,
                techniqueBreathwork, language, forUser, addedTime, isNew, onboarding, earlyAccess,
                referralOnly, isTrending, npsScore, isLocked, insideImage, completed, totalActivities,
                CAST(seriesActivityType AS TEXT), totalItems, coachDescription, isFavorite, monthlyPlays
            FROM DownloadedActivity
        """)

        // Удаляем старую таблицу и переименовываем новую
        database.execSQL("DROP TABLE DownloadedActivity")
        // The rename can only follow the drop, because the name DownloadedActivity stays taken
        // until the old table is gone.
        database.execSQL("ALTER TABLE DownloadedActivity_new RENAME TO DownloadedActivity")
    }
}

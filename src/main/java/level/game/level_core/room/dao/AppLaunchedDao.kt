/*
 * Records app launch dates and reads them back newest first, ordering by the auto-incremented id
 * rather than by any stored date.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.AppLaunchedDate

@Dao
interface AppLaunchedDao {
    @Query("SELECT * FROM app_launched_date ORDER BY id DESC")
    fun getAllAppLaunchedDates(): Flow<List<AppLaunchedDate>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAppLaunchedDate(appLaunchedDate: AppLaunchedDate)

    /**
     * SQL keywords are case-insensitive, so this runs as a normal SELECT; it yields null on an
     * empty table.
     */
    @Query("SELEct * FROM app_launched_date ORDER BY id DESC LIMIT 1")
    suspend fun getLatestEntry(): AppLaunchedDate?
}

package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.AppLaunchedDate

@Dao
interface AppLaunchedDao {
    @Query("Select * from app_launched_table")
    fun getAllAppLaunchedDates(): Flow<List<AppLaunchedDate>>

    @Insert
    suspend fun insertAppLaunchedDate(appLaunchedDate: AppLaunchedDate)

    /**
     * The row with the highest id is treated as the most recent launch.
     */
    @Query("Select * from app_launched_table ORDER BY id desc limit 1")
    suspend fun getLatestEntry(): AppLaunchedDate
}

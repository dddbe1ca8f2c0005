/*
 * Persists activities finished while offline and exposes them as a Flow so they can be uploaded
 * and then removed by id.
 */
package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.OfflineCompletedActivity

@Dao
interface OfflineActivitiesDao {

    /**
     * REPLACE overwrites any existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOfflineActivity(offlineActivity: OfflineCompletedActivity)

    @Query("SELECT * FROM OfflineCompletedActivity")
    fun getAllOfflineActivities(): Flow<List<OfflineCompletedActivity>>

    /**
     * Deleting an id that is not present is a no-op.
     */
    @Query("DELETE FROM OfflineCompletedActivity where id = :id")
    suspend fun deleteOfflineActivity(id: Int)
}

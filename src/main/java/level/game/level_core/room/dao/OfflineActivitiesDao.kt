package level.game.level_core.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import level.game.level_core.room.entities.OfflineCompletedActivity

@Dao
interface OfflineActivitiesDao {

    @Insert
    suspend fun insertOfflineActivity(offlineActivity: OfflineCompletedActivity)

    /**
     * The Flow emits the whole list again whenever the table changes, so each insert or delete
     * produces a new emission.
     */
    @Query("SELECT * FROM offline_complete_activities")
    fun getAllOfflineActivities(): Flow<List<OfflineCompletedActivity>>

    @Query("DELETE FROM offline_complete_activities WHERE offlineActivityId = :id")
    suspend fun deleteOfflineActivity(id: Int)
}

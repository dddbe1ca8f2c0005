/*
 * Room access to downloaded activities and their download records. It has a flow of every
 * download, a single-activity lookup, an insert that replaces conflicting rows, and deletes by id.
 */
package level.game.level_core.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.entities.DownloadAndActivity
import level.game.level_core.room.entities.DownloadedItem

@Dao
interface DownloadsDao {
    @Transaction
    @Query("SELECT * FROM DownloadedActivity")
    fun getDownloadsAndActivities(): Flow<List<DownloadAndActivity>>

    /**
     * Returns null when no DownloadedActivity row has this id.
     */
    @Transaction
    @Query("SELECT * FROM DownloadedActivity WHERE  id = :activityId")
    suspend fun checkIfActivityDownloadedOrNot(activityId: Int): DownloadAndActivity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addToDownloads(activity: ActivityResponse, item: DownloadedItem)

    @Query("DELETE FROM DownloadedActivity WHERE id = :activityId")
    suspend fun deleteDownload(activityId: Int)

    /**
     * Deletes every activity whose id is in the list. An empty list deletes nothing.
     */
    @Query("DELETE FROM DownloadedActivity where id in (:downloads)")
    suspend fun deleteAllDownloads(downloads: List<Int>)

    /**
     * Only removes the DownloadedItem row, leaving any DownloadedActivity row in place.
     */
    @Query("DELETE FROM DownloadedItem WHERE downloaded_item_id = :downloadedItemId")
    suspend fun deleteDownloadedItem(downloadedItemId: Int)
}

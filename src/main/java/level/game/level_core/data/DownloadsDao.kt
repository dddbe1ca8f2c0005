package level.game.level_core.data

import kotlinx.coroutines.flow.Flow

import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.entities.DownloadAndActivity
import level.game.level_core.room.entities.DownloadedItem

interface DownloadsDao {
    fun getDownloadsAndActivities(): Flow<List<DownloadAndActivity>>

    suspend fun checkIfActivityDownloadedOrNot(activityId: Int): DownloadAndActivity?

    suspend fun addToDownloads(activity: ActivityResponse, item: DownloadedItem)

    suspend fun deleteDownload(activityId: Int)

    suspend fun deleteAllDownloads(downloads: List<Int>)

    suspend fun deleteDownloadedItem(downloadedItemId: Int)
}

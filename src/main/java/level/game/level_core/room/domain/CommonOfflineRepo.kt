/*
 * Declares the offline-data contract: downloaded activities with their items, activities completed
 * offline, wiping all offline data, and network calls that take a JWT token.
 */
package level.game.level_core.room.domain

import kotlinx.coroutines.flow.Flow
import level.game.level_core.data.OfflineActivityData
import level.game.level_core.data.SendEmailAPIRequest
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.room.entities.DownloadAndActivity
import level.game.level_core.room.entities.DownloadedItem
import level.game.level_core.room.entities.OfflineCompletedActivity

interface CommonOfflineRepo {

    suspend fun deleteDownloadedActivity(activityId: Int)

    suspend fun checkIfActivityDownloadedOrNot(activityId: Int): ActivityResponse?

    suspend fun saveOfflineActivities(activities: OfflineActivityData): CommonResponse

    suspend fun saveOfflineCompletedActivity(offlineCompletedActivity: OfflineCompletedActivity)

    suspend fun callNotificationDeliveredApi(jwtToken: String)

    /**
     * Returned as a Flow rather than through suspend, so callers collect a stream of lists instead
     * of one result.
     */
    fun getAllOfflineCompletedActivities(): Flow<List<OfflineCompletedActivity>>

    suspend fun deleteOfflineCompletedActivity(activityId: Int)

    fun getAllDownloads(): Flow<List<DownloadAndActivity>>

    /**
     * Takes the activity and its DownloadedItem together, the same pair that DownloadAndActivity
     * relates when downloads are read back.
     */
    suspend fun addToDownloads(activity: ActivityResponse, item: DownloadedItem)

    /**
     * Covers both downloads and offline completed activities, not just one of them.
     */
    suspend fun deleteAllOfflineData()

    suspend fun sendApiFailedEmail(request: SendEmailAPIRequest, jwtToken: String)


    /**
     * The only member whose result is wrapped in Resource; the other calls return plain values or
     * nothing.
     */
    suspend fun triggerCoachNotifications(jwtToken: String): Resource<CommonResponse>

}

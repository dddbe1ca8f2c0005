/*
 * Implements the offline repository by sending local storage to the downloads and offline-activity
 * DAOs and remote calls to three API services. Completed activities can be saved locally, read
 * back as a Flow, uploaded in a batch with a freshly built JWT and deleted by id. Calls to the
 * notification engine and the email service catch their exceptions, while the upload lets failures
 * reach the caller. One call clears the whole database.
 */
package level.game.level_core.room.data

import kotlinx.coroutines.flow.Flow
import level.game.level_core.data.DownloadsDao
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.OfflineActivityData
import level.game.level_core.data.SendEmailAPIRequest
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.Status
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.OfflineActivitiesDao
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.room.entities.DownloadAndActivity
import level.game.level_core.room.entities.DownloadedItem
import level.game.level_core.room.entities.OfflineCompletedActivity

class CommonOfflineRepoImpl(
    private val downloadsDao: DownloadsDao,
    private val offlineActivitiesDao: OfflineActivitiesDao,
    private val newCommonApiService: NewCommonApiService,
    private val jwtBuilder: JwtBuilder,
    private val database: LevelDatabase,
    private val lambdaAPiService: LambdaAPiService,
    private val notificationEngineApiService: NotificationEngineApiService
) : CommonOfflineRepo {
    override suspend fun checkIfActivityDownloadedOrNot(activityId: Int): ActivityResponse? {
        // Null when no download exists for the id; otherwise the stored ActivityResponse.
        return downloadsDao.checkIfActivityDownloadedOrNot(activityId)?.downloadedActivity
    }

    override suspend fun deleteDownloadedActivity(activityId: Int) {
        // Two separate DAO calls, deleteDownload first, then deleteDownloadedItem.
        downloadsDao.deleteDownload(activityId)
        downloadsDao.deleteDownloadedItem(activityId)
    }

    override fun getAllDownloads(): Flow<List<DownloadAndActivity>> {
        return downloadsDao.getDownloadsAndActivities()
    }

    override suspend fun addToDownloads(
        activity: ActivityResponse,
        item: DownloadedItem
    ) {
        downloadsDao.addToDownloads(activity, item)
    }

    override suspend fun deleteAllOfflineData() {
        // clearAllTables empties every table in LevelDatabase, including diaries, reminders and
        // coach chats, not just downloads.
        database.clearAllTables()
    }


    override fun getAllOfflineCompletedActivities(): Flow<List<OfflineCompletedActivity>> {
        return offlineActivitiesDao.getAllOfflineActivities()
    }

    override suspend fun saveOfflineCompletedActivity(offlineCompletedActivity: OfflineCompletedActivity) {
        offlineActivitiesDao.insertOfflineActivity(offlineCompletedActivity)
    }

    override suspend fun deleteOfflineCompletedActivity(activityId: Int) {
        offlineActivitiesDao.deleteOfflineActivity(activityId)
    }

    override suspend fun saveOfflineActivities(activities: OfflineActivityData): CommonResponse {
        // The token carries no extra claims, only what createJwt adds itself.
        val token = jwtBuilder.createJwt(emptyMap<String, String>())
        // Exceptions from this call are not caught, so network or HTTP errors reach the caller.
        return newCommonApiService.saveOfflineActivity(
            token,
            activities
        )
    }

    override suspend fun callNotificationDeliveredApi(jwtToken : String) {
            // The caller gets no signal whether delivery was reported.
            try {
                notificationEngineApiService.onNotificationDelivered(jwtToken)
            }catch (e : Exception){
                // delivery reporting failures are ignored
            }
    }

    override suspend fun triggerCoachNotifications(jwtToken: String): Resource<CommonResponse> {
        try {
            val response = notificationEngineApiService.triggerCoachNotification(jwtToken)
            // Success wraps the response with a null message.
            return Resource(Status.SUCCESS, response, null)
        } catch (e : Exception){}
        // Reached only after an exception; data and message are both null, so the caller learns no
        // reason.
        return Resource(Status.ERROR, null, null)
    }

    override suspend fun sendApiFailedEmail(
        request: SendEmailAPIRequest,
        jwtToken: String
    ) {
        // Returns normally whether or not the email request succeeded.
        try {
        lambdaAPiService.sendEmailForApiFailed(jwtToken, request)
    } catch (e : Exception){}
    }
}

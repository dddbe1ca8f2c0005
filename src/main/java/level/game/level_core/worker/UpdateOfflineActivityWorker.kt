/*
 * Uploads activities that were completed offline and stored locally, then deletes them from local
 * storage once the server accepts them. The worker reads one snapshot of the stored list and maps
 * each entry to a request with level fixed at 1. It sends all of them together in a single call.
 * Companion functions schedule or cancel it as unique one-time work that needs a network
 * connection.
 */
package level.game.level_core.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import level.game.level_core.data.OfflineActivityData
import level.game.level_core.data.OfflineActivityRequest
import level.game.level_core.room.domain.CommonOfflineRepo

@HiltWorker
class UpdateOfflineActivityWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val params: WorkerParameters,
    private val commonOfflineRepo: CommonOfflineRepo
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Get completed activities from room db
        val completedList =
            commonOfflineRepo.getAllOfflineCompletedActivities().first()
        // With nothing stored there is nothing to send, and returning success stops WorkManager
        // from scheduling the work again.
        if (completedList.isEmpty()) {
            return Result.success()
        }
        val activityList = completedList.map {
            OfflineActivityRequest(
                activity_id = it.meditationId,
                activity_type = it.activityType,
                completed_at = it.completedAt,
                level = 1,
                xp = it.xpPoints,
                isActivitySkipped = it.isActivitySkipped,
            )
        }
        val activityData = OfflineActivityData(activityList)
        val response = commonOfflineRepo.saveOfflineActivities(activityData)
        // Only a non-null response whose id equals "1" counts as accepted. Anything else returns
        // retry, so WorkManager reruns the worker later and the stored rows stay for that attempt.
        if (response != null && response.id == "1") {
            // Deletes by local id exactly the rows that were sent, so rows stored after the
            // snapshot remain for a later run.
            completedList.forEach {
                commonOfflineRepo.deleteOfflineCompletedActivity(it.id)
            }
        } else {
            return Result.retry()
        }

        return Result.success()
    }

    companion object {

        private const val uniqueWorkName =
            "UpdateOfflineActivityWorker"

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        }

        /**
         * REPLACE cancels any pending or running work under the same name, so repeated calls leave
         * a single queued upload.
         */
        fun enqueue(context: Context) {

            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val syncUserSettingOneTimeWorkRequest =
                OneTimeWorkRequest.Builder(UpdateOfflineActivityWorker::class.java)
                    .setConstraints(constraints)
                    .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    syncUserSettingOneTimeWorkRequest
                )
        }
    }
}

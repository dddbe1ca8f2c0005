package level.game.feature_streak_widget.data

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.WidgetRepository

@HiltWorker
class StreakWidgetWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val params: WorkerParameters,
    private val jwtBuilder: JwtBuilder,
    private val repo: WidgetRepository
) : CoroutineWorker(context, params) {

    /**
     * Any exception becomes retry, so WorkManager reruns this with backoff instead of failing the
     * periodic chain.
     */
    override suspend fun doWork(): Result = try {
        fetchStreakData(context, repo, jwtBuilder)
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }

    companion object {
        /**
         * enqueue and cancel share this name, so cancel stops the same periodic work.
         */
        private const val uniqueWorkName = "StreakWidgetWorker"

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        }

        fun enqueue(context: Context, force: Boolean = false) {
            // The worker runs even on low battery but waits for a connected network.
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workManager = WorkManager.getInstance(context)
            // UPDATE changes an existing request's spec without cancelling it or resetting its
            // schedule.
            val replaceExisting = ExistingPeriodicWorkPolicy.UPDATE


            workManager.enqueueUniquePeriodicWork(
                uniqueWorkName,
                if (force) ExistingPeriodicWorkPolicy.UPDATE else replaceExisting,
                PeriodicWorkRequest.Builder(StreakWidgetWorker::class.java, 16, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()
            )
        }
    }
}

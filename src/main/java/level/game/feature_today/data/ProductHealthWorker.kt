/*
 * Runs a daily background check that logs lapse and churn events to both Firebase and Facebook
 * through EventHelper. An event fires when the number of days since the stored schedule date is
 * exactly 7, 14 or 28. The companion's enqueue registers a single unique periodic job that needs a
 * network connection, and cancel removes that same job by name. Hilt supplies Context and
 * WorkerParameters through assisted injection and injects the preference and event helpers.
 */
package level.game.feature_today.data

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
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate

@HiltWorker
class ProductHealthWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val params: WorkerParameters,
    val preferencesManager: DataPreferencesManager,
    val eventHelper: EventHelper
) : CoroutineWorker(context, params) {

    /**
     * Measures days from preferencesManager.workerScheduleDate to today, formatted yyyy/MM/dd;
     * only exact matches log, so a difference of 7 logs the 7-day pair while 8 or 10 log nothing
     * and still succeed.
     */
    override suspend fun doWork(): Result {
        return try {

            when (getDifferenceBetweenDates(startDate = preferencesManager.workerScheduleDate, endDate = getTodaysDate("yyyy/MM/dd"))) {
                7 -> {
                    // lapsed 7 days
                    eventHelper.logFirebaseEvent("lvlana_android_user_lapsed_7_days")
                    eventHelper.logFacebookEvent("lvlmt_android_user_lapsed_7_days")
                }
                14 -> {
                    // lapsed 14 days
                    eventHelper.logFirebaseEvent("lvlana_android_user_lapsed_14_days")
                    eventHelper.logFacebookEvent("lvlmt_android_user_lapsed_14_days")
                }
                28 -> {
                    // Churned
                    eventHelper.logFirebaseEvent("lvlana_android_user_churned")
                    eventHelper.logFacebookEvent("lvlmt_android_user_churned")
                }
            }
            Result.success()
        } catch (exception: Exception) {
            Result.retry()
        }
    }

    companion object {
        private const val uniqueWorkName = "ProductHealthWorker"

        /**
         * With force true, CANCEL_AND_REENQUEUE cancels any existing job and starts a new period;
         * otherwise UPDATE keeps the existing schedule's timing and applies the new request's
         * settings.
         */
        fun enqueue(context: Context, force: Boolean = false) {
            // Battery level is not required; the job waits only for a connected network.
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workManager = WorkManager.getInstance(context)
            val updatePolicy =
                if (force) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.UPDATE
            // A one-day interval; WorkManager may run each execution anywhere within its period,
            // so run times drift.
            val request = PeriodicWorkRequest.Builder(
                ProductHealthWorker::class.java,
                1,
                TimeUnit.DAYS
            ).setConstraints(constraints).build()
            // The unique name keeps a single schedule, so calling enqueue again updates it, or replaces
            // it when forced, instead of adding a second one.
            workManager.enqueueUniquePeriodicWork(
                uniqueWorkName,
                updatePolicy,
                request
            )
        }

        /**
         * Uses the same unique name as enqueue, so it stops that schedule.
         */
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        }
    }
}

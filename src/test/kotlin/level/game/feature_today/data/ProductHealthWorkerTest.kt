/*
 * Builds ProductHealthWorker through the application's worker factory, the path WorkManager takes,
 * and runs doWork directly. The stored schedule date is set seven days back in the preferences'
 * date format. The test then checks that the worker succeeds and that Robolectric's captured log
 * holds the seven-day lapse event. WorkerParameters are assembled by hand with a single-thread
 * executor and updaters that throw, so any progress or foreground call fails the test.
 */
package level.game.feature_today.data

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import level.game.LevelApplication
import level.game.level_core.data.DataPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The product-health worker, made by the application's Hilt worker factory as WorkManager makes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ProductHealthWorkerTest {
    @Test
    fun aWeekAfterTheLastOpenTheWorkerLogsTheLapse() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as LevelApplication
        // Today's load stores the day of the last open; a week has passed since.
        DataPreferencesManager(app).workerScheduleDate = LocalDate.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        val executor = Executors.newSingleThreadExecutor()
        // The same single-thread executor backs both the background executor and the task
        // executor; the input data and tags are empty.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), app.workerFactory, ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") })
        // The cast holds only if the factory returns this worker type; a null from the factory
        // would throw here too.
        val worker = app.workerFactory.createWorker(app, ProductHealthWorker::class.java.name, params) as ProductHealthWorker
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // ShadowLog collects android.util.Log output, so the event name the app logs can be
        // matched exactly.
        assertTrue(ShadowLog.getLogs().any { it.msg == "firebase event lvlana_android_user_lapsed_7_days" })
    }
}

/*
 * Checks that the offline-sync worker uploads the queued activity completions and empties the
 * queue. The repository is built by the same provider the app's DI module uses, over an in-memory
 * Room database and the test backend's API service and token builder. The worker is constructed
 * with hand-built WorkerParameters and its doWork is called directly, without any scheduling.
 * After it runs, the test reads the local queue and the completions the backend recorded.
 */
package level.game.level_core.worker

import android.app.Application
import androidx.room.Room
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.di.AppModules
import level.game.level_core.di.AppModule
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.entities.OfflineCompletedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Activities finished offline reach the server once the sync worker runs, and leave the phone's queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateOfflineActivityWorkerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = ContentBackend()
    /**
     * Under Robolectric the test body runs on the main looper thread, so without
     * allowMainThreadQueries Room's main-thread check would reject the blocking DAO calls below.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LevelDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Each test instance opens its own database and backend, so both are released after every
     * test.
     */
    @After
    fun close() {
        db.close()
        backend.stop()
    }

    @Test
    fun offlineCompletionsAreSentAndCleared() = runBlocking {
        val repo = AppModule.providesCommonOfflineRepo(db.downloadDao(), db.offlineActivitiesDao(), backend.newCommon,
            AppModule.providesLambdaApiService(), db, backend.jwt, AppModules.notificationEngineApiService(context))
        // The two queued rows differ only in id and skip flag, and the last assertion expects
        // their meditationId values back as activity ids 3 and 4.
        db.offlineActivitiesDao().insertOfflineActivity(OfflineCompletedActivity(xpPoints = 10, meditationId = "3", activityType = 1, completedAt = "2026/12/14"))
        db.offlineActivitiesDao().insertOfflineActivity(OfflineCompletedActivity(xpPoints = 10, meditationId = "4", activityType = 1, completedAt = "2026/12/14", isActivitySkipped = true))
        val executor = Executors.newSingleThreadExecutor()
        // This future is never completed, so any progress or foreground update the worker awaited
        // would never finish; the updaters below only satisfy the constructor.
        val unused = SettableFuture.create<Void>()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> unused }, ForegroundUpdater { _, _, _ -> unused })

        assertEquals(ListenableWorker.Result.success(), UpdateOfflineActivityWorker(context, params, repo).doWork())
        // A successful run must also delete the uploaded rows from the local queue, not only send
        // them.
        assertTrue(repo.getAllOfflineCompletedActivities().first().isEmpty())
        // Order matters: the backend must have received the completions in insertion order, 3 then
        // 4, with only the second marked skipped.
        assertEquals(listOf(3 to false, 4 to true), backend.user.completions.map { it.activityId to it.skipped })
    }
}

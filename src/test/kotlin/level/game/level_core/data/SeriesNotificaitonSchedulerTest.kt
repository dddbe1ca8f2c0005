/*
 * Schedules a series notification for item 11 through the scheduler AppModules builds, then reads
 * Robolectric's shadow AlarmManager and the same DAO's rows to see what each dismiss leaves
 * behind. The scheduler and the assertions share one in-memory database, so the rows the scheduler
 * writes are the ones checked.
 */
package level.game.level_core.data

import android.app.AlarmManager
import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import level.game.di.AppModules
import level.game.level_core.receivers.SeriesNotificiationReceiver
import level.game.level_core.room.LevelDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Series reminders: an item played arms a reminder; the first dismiss arms a second one, the second dismiss gives up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeriesNotificaitonSchedulerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the DAO is called directly inside runBlocking on the
     * test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LevelDatabase::class.java).allowMainThreadQueries().build()
    private val dao = db.seriesNotificationSchedulerDao()

    /**
     * Closing after each test drops the in-memory data, so the next test starts empty.
     */
    @After
    fun close() = db.close()

    @Test
    fun reminderIsArmedAndReArmedOnceAfterADismiss() = runBlocking {
        val scheduler = AppModules.providesSeriesNotificationScheduler(context, dao)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        scheduler.checkAndScheduleNotification("coach.jpg", 11, "Day 2", 2, 7, 3, 1, "Asha")
        // single() fails unless exactly one alarm is pending; the Intent saved in its
        // PendingIntent is what gets inspected.
        val first = shadowOf(alarms.scheduledAlarms.single().operation).savedIntent
        assertEquals(SeriesNotificiationReceiver::class.java.name, first.component!!.className)
        // The flag travels as the string "false", not as a boolean extra.
        assertEquals("false", first.getStringExtra("isSecondNotification"))

        scheduler.incrementTheDismissedCount(11)
        assertEquals(1, alarms.scheduledAlarms.size)
        // isScheduled is an Int flag, so a row still scheduled reads 1, next to its one dismiss.
        assertEquals(1 to 1, dao.getNotificationFromId(11)!!.let { it.numberOfDismisses to it.isScheduled })

        scheduler.incrementTheDismissedCount(11)
        // The second dismiss leaves the row with isScheduled 0.
        assertEquals(0, dao.getNotificationFromId(11)!!.isScheduled)
    }
}

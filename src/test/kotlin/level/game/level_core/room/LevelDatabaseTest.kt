/*
 * Writes downloads and reminders into an in-memory LevelDatabase through downloadDao and
 * reminderAlarmDao and reads them back by id. The download test stores an ActivityResponse with
 * its DownloadedItem in one call and expects the pair back joined. The reminder test adds an alarm
 * and finds its id by hour, minute and AM/PM. It attaches repeat days to that id and expects them
 * gone once the alarm is deleted.
 */
package level.game.level_core.room

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.entities.DownloadedItem
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_core.room.entities.ReminderAlarmRepeatEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's Room database: downloads and reminders are kept and read back through their DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelDatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LevelDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun downloadedActivityComesBackWithItsFile() = runBlocking {
        val dao = db.downloadDao()
        // Id 7 is the key both stored rows are read back by.
        val activity = ActivityResponse(id = 7, name = "Evening calm", timeInSeconds = 600, isFavorite = true)
        dao.addToDownloads(activity, DownloadedItem(thumbnailUrl = "t.jpg", pathUrl = "EveningCalm_7.mp3", activityId = 7))

        val saved = dao.checkIfActivityDownloadedOrNot(7)!!
        // The whole ActivityResponse comes back equal, isFavorite included.
        assertEquals(activity, saved.downloadedActivity)
        assertEquals("EveningCalm_7.mp3", saved.downloadedItem.pathUrl)
        // first() takes the flow's current emission, which lists only this activity.
        assertEquals(listOf(7), dao.getDownloadsAndActivities().first().map { it.downloadedActivity.id })

        dao.deleteDownload(7)
        assertNull(dao.checkIfActivityDownloadedOrNot(7))
    }

    @Test
    fun deletingAReminderDropsItsRepeatDays() = runBlocking {
        val dao = db.reminderAlarmDao()
        dao.addAlarm(ReminderAlarm(0, "Meditate", 1, 15, 12, 2026, 8, 30, "Morning", "AM"))
        // The id is read back by time rather than taken from the 0 passed in.
        val id = dao.getAlarmIdByAmPm(8, 30, "AM")!!
        dao.insertRepeatDay(ReminderAlarmRepeatEntity(id, 1))
        dao.insertRepeatDay(ReminderAlarmRepeatEntity(id, 3))
        assertEquals(2, dao.getNumberOfRepeatDays(id))
        // AM/PM is part of the lookup, so the same 8:30 as PM finds nothing.
        assertNull(dao.getAlarmIdByAmPm(8, 30, "PM"))

        dao.deleteAlarm(id)
        // Deleting the alarm leaves no repeat days counted under its id.
        assertEquals(0, dao.getNumberOfRepeatDays(id))
    }
}

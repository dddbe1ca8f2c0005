/*
 * Builds ReminderViewModel by hand over an in-memory Room database and the reminder module's DAO
 * and alarm-manager providers. Its EventHelper sits on a DataStore that always serves a default
 * User. Robolectric's AlarmManager shadow records what gets armed. Each test sends
 * SetReminderEvents in order (habit, description or days, then time) and finishes with
 * SetReminder, whose callback carries the message for the user. setReminder spins the main looper
 * until both that message and a new alarm exist, and the tests then read the stored rows back
 * through the DAO.
 */
package level.game.feature_reminder

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.game.feature_reminder.data.ReminderNotificationBroadcastReceiver
import level.game.feature_reminder.di.ReminderModule
import level.game.feature_reminder.presentation.ReminderViewModel
import level.game.feature_reminder.presentation.SetReminderEvents
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.room.LevelDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** Setting a reminder stores it in Room and arms AlarmManager to ring through the reminder receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * allowMainThreadQueries lets the DAO calls made from the test thread and from runBlocking run
     * there.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, LevelDatabase::class.java).allowMainThreadQueries().build()
    private val dao = ReminderModule.providesDownloadsDao(db)
    private val vm = ReminderViewModel(ReminderModule.providesReminderAlarmManager(context, dao),
        EventHelper(UserDataRepository(object : DataStore<User> {
            // Every read sees a default User, and updateData applies the transform to a fresh User
            // without keeping the result.
            override val data = flowOf(User())
            override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
        }), context, DataPreferencesManager(context), null))
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    @After
    fun close() = db.close()

    /** Sets the reminder at [time] and runs the main looper until its message is out and its alarm is armed. */
    private fun setReminder(time: String): String {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The alarm count is taken first so the wait can tell a newly armed alarm from earlier
        // ones: on the second call in the repeat-day test it starts at 1 and waits for 2.
        val armed = alarms.scheduledAlarms.size
        vm.onEvent(SetReminderEvents.OnReminderTimeSelected(time))
        var message = ""
        vm.onEvent(SetReminderEvents.SetReminder { message = it })
        idleUntil { message.isNotEmpty() && alarms.scheduledAlarms.size > armed }
        return message
    }

    /**
     * Checks done, and between checks idles the main looper and sleeps 20 ms so work started on
     * other threads can finish. It fails with "timed out" after 10 s.
     */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun settingAReminderStoresItAndArmsTheAlarm() = runBlocking {
        // the picked time is today's (the app doesn't roll it to tomorrow): a zone where it is now about noon keeps
        // now + 2 h on the same day at any hour of the run
        val noonOffset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // "GMT%+d" always carries a sign, giving strings such as "GMT-3" or "GMT+12".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(noonOffset)))
        val at = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
        // Calendar.HOUR reads 0 at twelve o'clock, which the picker text writes as 12 (12:40 PM).
        val hour = at.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        // Builds the picker's text without a leading zero on the hour, for example "2:05 PM".
        val time = "$hour:%02d %s".format(at.get(Calendar.MINUTE), if (at.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM")
        vm.onEvent(SetReminderEvents.OnHabitSelected("Sleep"))
        vm.onEvent(SetReminderEvents.OnReminderDescriptionChange("Wind down"))
        val message = setReminder(time)
        val stored = dao.getAllAlarms().first().single()
        assertEquals("Wind down" to "Sleep", stored.alarmLabel to stored.alarmMessage)
        assertEquals(1, stored.isAlarmActive)
        // The picked time has no seconds, so a gap of just under two hours may be reported as 1
        // hours; both wordings are accepted.
        assertTrue(message, message.startsWith("Alarm will go off in 1 hours") || message.startsWith("Alarm will go off in 2 hours"))
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The armed PendingIntent must target the reminder receiver and carry the id of the stored
        // row.
        assertEquals(ReminderNotificationBroadcastReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertEquals(stored.alarmId, shadowOf(alarm.operation).savedIntent.getIntExtra("ReminderAlarmID", -1))
    }

    @Test
    fun repeatDaysGoToTheReminderOfTheirAmOrPm() = runBlocking {
        vm.onEvent(SetReminderEvents.OnAlarmRepeatDaySelected("M"))
        setReminder("8:30 AM")
        // Only Friday is expected on the PM reminder, so this second M tap clears the Monday still
        // selected from the first reminder, and F is added.
        vm.onEvent(SetReminderEvents.OnAlarmRepeatDaySelected("M"))
        vm.onEvent(SetReminderEvents.OnAlarmRepeatDaySelected("F"))
        setReminder("8:30 PM")
        // Sorting by amOrPm lets the destructuring take the AM reminder's id first.
        val (am, pm) = dao.getAllAlarms().first().sortedBy { it.amOrPm }.map { it.alarmId }
        // Repeat days can land after the alarm rows, so this waits until the two reminders hold
        // one day each.
        idleUntil { runBlocking { dao.getNumberOfRepeatDays(am) + dao.getNumberOfRepeatDays(pm) } == 2 }
        // The days are stored as Calendar weekday numbers: M becomes 2 (MONDAY) and F becomes 6
        // (FRIDAY).
        assertEquals(listOf(listOf(2), listOf(6)), listOf(am, pm).map { id -> dao.getRepeatDaysFromAlarmId(id).first().map { it.repeatDay } })
    }
}

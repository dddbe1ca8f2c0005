/*
 * Starts the app's components other than MainActivity as Android would: broadcast receivers with
 * their intents, services through Robolectric controllers, activities from the intents inside
 * posted notifications, and workers through the app's Hilt worker factory. A class-wide
 * BackendServer holds the server-side user, and signIn seeds the app's stored user, login flag and
 * permissions before each test. Assertions read the results through Robolectric shadows of
 * AlarmManager, NotificationManager and the activities, plus WorkManager, Glance and the server's
 * recorded state. Background work is awaited with awaitMain.
 */
package level.game

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.os.bundleOf
import androidx.datastore.dataStoreFile
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import java.time.LocalDate
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.feature_reminder.data.ReminderNotificationBroadcastReceiver
import level.game.feature_reminder.presentation.ReminderAlarmActivity
import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.feature_today.data.ProductHealthWorker
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.StreakWidgetInfoDefinition
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_core.domain.StreakWidget
import level.game.level_core.domain.User
import level.game.level_core.receivers.NotificationObserver
import level.game.level_core.receivers.SeriesNotificiationReceiver
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_resources.R
import level.game.utils.NotificationService
import level.game.utils.RebootReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** The app's components other than MainActivity, started as Android starts them, each doing its job. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class EntryPointsTest {
    /**
     * JvmField on the companion makes this a static field, which JUnit requires for a ClassRule,
     * so one server serves every test in the class.
     */
    companion object {
        // before the application's Hilt singletons build their clients
        @ClassRule @JvmField
        val backend = BackendRule()
    }

    /**
     * An empty rule launches no activity: the tests build their own with Robolectric, and the rule
     * finds the compose content they set.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Getters, so each access takes a fresh shadow of the current application's service.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val work get() = WorkManager.getInstance(app)
    /**
     * The server-side user whose uuid signIn stores in the app, and whose freezes and partState
     * the tests change or read.
     */
    private val record = backend.server.state.userFor("+919876501234", null).apply { name = "Asha Rao" }

    /** A signed-in user who allowed notifications. */
    @Before
    fun signIn() {
        // Writes the user JSON straight into the user_prefs.json DataStore file, creating the
        // parent directory first because dataStoreFile only builds the path.
        app.dataStoreFile("user_prefs.json").apply { parentFile!!.mkdirs() }
            .writeText(Json.encodeToString(User.serializer(), User(uuid = record.uuid, name = "Asha Rao")))
        DataPreferencesManager(app).setLoggedInPref(true)
        // Granted so notifications can be posted where that runtime permission applies.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Makes canScheduleExactAlarms report true.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun afterABootEachActiveReminderIsArmedAgainTheFirstRingsAndItsAlarmScreenStopsItAndOpensTheApp() {
        // One onReceive with an empty Intent runs before reminderAlarmManager is read; the boot
        // action comes later.
        val reboot = RebootReceiver().apply { onReceive(app, Intent()) }
        // One hour ahead, plus one more when the 12-hour HOUR field reads 0, so the stored hour is
        // never 0: at 11:30 this gives 12:30, which reads 0, so it becomes 13:30, which reads 1.
        val at = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1); if (get(Calendar.HOUR) == 0) add(Calendar.HOUR_OF_DAY, 1) }
        val later = (at.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        // Builds a reminder with message "Time to breathe", the active flag, day, Calendar's
        // zero-based month, year, 12-hour hour, minute, label and an AM or PM string.
        fun reminder(id: Int, active: Int, label: String, at: Calendar) = ReminderAlarm(id, "Time to breathe", active,
            at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.MONTH), at.get(Calendar.YEAR), at.get(Calendar.HOUR), at.get(Calendar.MINUTE),
            label, if (at.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM")
        // a second active reminder an hour later, and a switched-off one at that same time
        runBlocking {
            listOf(reminder(7, 1, "Evening calm", at), reminder(8, 0, "Night walk", later), reminder(9, 1, "Sleep", later))
                .forEach { reboot.reminderAlarmManager.saveAlarmIntoDatabase(it) }
        }
        // Saving alone arms no alarm.
        assertTrue(alarms.scheduledAlarms.isEmpty())

        reboot.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The ReminderAlarmID extra of each scheduled alarm's PendingIntent, dropping alarms that
        // lack it (-1).
        fun armed() = alarms.scheduledAlarms.mapNotNull { it.operation }.map { shadowOf(it).savedIntent.getIntExtra("ReminderAlarmID", -1) }.filter { it > 0 }
        // Arming happens on the main looper, so the test pumps it until both active reminders
        // appear.
        awaitMain { armed().size >= 2 }
        // Reminder 8 is switched off, so only 7 and 9 are armed, each once.
        assertEquals(listOf(7, 9), armed().sorted())
        // The boot also enqueues exactly one unique work for each periodic worker.
        assertEquals(1, work.getWorkInfosForUniqueWork("StreakWidgetWorker").get().size)
        assertEquals(1, work.getWorkInfosForUniqueWork("ProductHealthWorker").get().size)

        // the alarm rings through the reminder receiver: a notification whose full-screen intent is the alarm screen
        ReminderNotificationBroadcastReceiver().onReceive(app, shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent)
        // The notification posted under id 0.
        val ringing = notifications.getNotification(0)
        // The title carries the label, not the message.
        assertEquals("Evening calm", ringing.extras.getString(Notification.EXTRA_TITLE))
        // over the lock screen (the screen asks to dismiss it)
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        // Builds the alarm screen from the intent its full-screen PendingIntent holds, the one the
        // system would launch.
        val screen = Robolectric.buildActivity(ReminderAlarmActivity::class.java, shadowOf(ringing.fullScreenIntent).savedIntent).setup().get()
        compose.onNodeWithText("Time to breathe").assertExists()
        // The button text is "Start " plus the label; the click action is invoked directly.
        compose.onNodeWithText("Start Evening calm").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The screen's most recent broadcast is the stop-alarm action.
        assertEquals("level.game.ActionStopAlarm", shadowOf(screen).broadcastIntents.last().action)
    }

    @Test
    fun aSeriesReminderIsPostedAndDismissingItArmsTheSecondReminder() {
        // As with the reboot receiver, one onReceive, here with a null intent, runs before its
        // scheduler is used.
        val receiver = SeriesNotificiationReceiver().apply { onReceive(app, null) }
        // 11 is the activity id that the posted notification's open intent carries.
        runBlocking { receiver.seriesNotificaitonScheduler.checkAndScheduleNotification("coach.jpg", 11, "Day 2", 2, 7, 3, 1, "Asha") }
        // Delivers the one scheduled alarm's saved intent back to the receiver, as AlarmManager
        // would on firing.
        receiver.onReceive(app, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent)
        awaitMain { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        val open = shadowOf(posted.contentIntent).savedIntent
        // Tapping opens MainActivity with the activity id as a string extra.
        assertEquals(MainActivity::class.java.name to "11", open.component!!.className to open.getStringExtra("series_reminder_activityId"))
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT)!!.isNotEmpty())

        val scheduler = receiver.seriesNotificaitonScheduler
        // No second notification is due before the first is dismissed.
        assertFalse(runBlocking { scheduler.isSecondNotification(11) })
        // Swiping the notification away sends its deleteIntent to NotificationObserver.
        NotificationObserver().onReceive(app, shadowOf(posted.deleteIntent).savedIntent)
        awaitMain { runBlocking { scheduler.isSecondNotification(11) } }
    }

    @Test
    fun aCleverTapPushIsReportedDeliveredToTheServer() {
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        // A data-only push built from a bundle, as Firebase delivers it.
        service.onMessageReceived(RemoteMessage(bundleOf("wzrk_pn" to "true", "notification_id" to "77", "nt" to "Level", "nm" to "Your streak waits")))
        // The server's report list for the user, empty until the first report arrives.
        @Suppress("UNCHECKED_CAST")
        fun reports() = record.partState["reports"] as List<com.google.gson.JsonObject>? ?: emptyList()
        awaitMain { reports().any { it["path"].asString == "/api/actions/delivered" } }
        // Exactly one delivery report, whose claims carry the push's notification_id.
        assertEquals("77", reports().single { it["path"].asString == "/api/actions/delivered" }["claims"].asJsonObject["notification_id"].asString)
    }

    @Test
    fun addingTheStreakWidgetSchedulesItsWorkerWhichTheAppsFactoryBuilds() {
        // Enabling the first widget enqueues its unique periodic work.
        StreakWidgetReceiver().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("StreakWidgetWorker").get().single().state)

        // the periodic workers, built by the app's Hilt worker factory, run to success
        for (worker in listOf(StreakWidgetWorker::class.java, ProductHealthWorker::class.java)) {
            // Equal only to a success with empty output data.
            assertEquals(ListenableWorker.Result.success(), runBlocking { build(worker).doWork() })
        }
    }

    /** A worker as WorkManager builds it, through the app's Hilt worker factory. */
    private fun build(worker: Class<*>): androidx.work.CoroutineWorker {
        // The same single thread serves as the background executor and backs the task executor.
        val executor = Executors.newSingleThreadExecutor()
        // One never-completed future, returned by both updaters for any progress or foreground
        // request.
        val unused = SettableFuture.create<Void>()
        val factory = (app as LevelApplication).workerFactory
        // Random id, empty input, no tags, run attempt 1, generation 0.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), factory, ProgressUpdater { _, _, _ -> unused }, ForegroundUpdater { _, _, _ -> unused })
        // Both workers passed to build must be CoroutineWorkers, or the cast throws.
        return factory.createWorker(app, worker.name, params) as androidx.work.CoroutineWorker
    }

    /**
     * Freezes go on days before today minus two or after today, so no freeze lands on a recent
     * streak day: on the 10th, days 1 to 7 qualify and the 1st and 2nd are used; on the 2nd, only
     * later days qualify, so the 3rd and 4th.
     */
    @Test
    fun aPlacedWidgetOfAUserWithNoStreakAndNoFreezeLeftShowsTheZeroStreakNotRedeem() {
        // this month's two freezes spent on days that keep no streak
        val today = LocalDate.now()
        (1..today.lengthOfMonth()).map(today::withDayOfMonth).filter { it < today.minusDays(2) || it > today }.take(2).forEach { record.freezes += it }
        val receiver = ComponentName(app, StreakWidgetReceiver::class.java)
        // Binds widget id 7 to the app's receiver, as placing it on a home screen would.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7, AppWidgetProviderInfo().apply { provider = receiver })
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        // Waits until Glance knows a placed StreakWidget.
        awaitMain { runBlocking { GlanceAppWidgetManager(app).getGlanceIds(StreakWidget::class.java) }.isNotEmpty() }

        val worker = build(StreakWidgetWorker::class.java)
        // Reads the widget's stored info.
        fun shown() = runBlocking { StreakWidgetInfoDefinition.getDataStore(app, "").data.first() }
        // off the main thread, which its image load waits on; again until the stored user has reached the worker
        awaitMain {
            // Each outer attempt starts a fresh doWork.
            val run = CoroutineScope(Dispatchers.IO).async { worker.doWork() }
            // The inner wait keeps the main looper moving while the worker runs; the outer one
            // repeats the run until a title is stored.
            awaitMain { run.isCompleted }
            shown().title.isNotEmpty()
        }
        val zeroTitles = listOf(R.string.streakWidget4, R.string.streakWidget5, R.string.streakWidget6, R.string.streakWidget7).map(app::getString)
        // The message argument shows the actual title when it is not one of the four zero-streak
        // titles.
        assertTrue(shown().title, shown().title in zeroTitles)
    }

    @Test
    fun theMediaServicePlaysInTheForegroundOpensTheAppAndStopsOnRequest() {
        // Created and started with START_PLAYING under start id 1.
        val controller = Robolectric.buildService(MediaPlayerService::class.java, Intent("START_PLAYING")).create().startCommand(0, 1)
        val service = controller.get()
        // Running in the foreground with a notification that has not been withdrawn.
        assertTrue(shadowOf(service).isForegroundStopped.not() && shadowOf(service).lastForegroundNotification != null)
        // The media session's activity PendingIntent opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(service.mediaSession.sessionActivity).savedIntent.component!!.className)

        // A second start command on the same service, start id 2.
        controller.withIntent(Intent("STOP_PLAYING_MEDITATION")).startCommand(0, 2)
        // The stop request ends in stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun turningTheScreenOffOverTheAlarmScreenStopsTheRinging() {
        // The ringing intent is built directly, without scheduling an alarm.
        val ring = Intent(app, ReminderNotificationBroadcastReceiver::class.java).setAction("level.game.ActionStartRinging")
            .putExtras(bundleOf("ReminderAlarmID" to 3, "ReminderAlarmLabel" to "Evening calm", "ReminderAlarmMessage" to "Time to breathe"))
        ReminderNotificationBroadcastReceiver().onReceive(app, ring)
        val ringing = notifications.getNotification(0)
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        // The alarm screen, from the full-screen intent, shown over the locked keyguard.
        Robolectric.buildActivity(ReminderAlarmActivity::class.java, shadowOf(ringing.fullScreenIntent).savedIntent).setup()
        // A system-wide screen-off broadcast that the running alarm screen receives.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Stopping the ringing removes its notification.
        awaitMain { notifications.allNotifications.isEmpty() }
    }
}

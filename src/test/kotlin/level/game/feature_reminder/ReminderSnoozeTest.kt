/*
 * Feeds the reminder receiver a start-ringing intent by hand and takes the full-screen intent of
 * the notification it posts. It starts ReminderAlarmActivity from that intent while the keyguard
 * is locked and taps Snooze there. The last broadcast the activity sends is handed back to the
 * receiver directly. The test then checks that no notification is left and that the next scheduled
 * alarm rings the same reminder id about five minutes on.
 */
package level.game.feature_reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.os.bundleOf
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import level.game.LevelApplication
import level.game.feature_reminder.data.ReminderNotificationBroadcastReceiver
import level.game.feature_reminder.presentation.ReminderAlarmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** A ringing reminder (the app's Hilt receiver and alarm screen) snoozed from its alarm screen stops and rings again five minutes later. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ReminderSnoozeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun snoozingStopsTheRingingAndArmsTheSameReminderFiveMinutesLater() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Notifications are permitted and exact alarms are allowed, so the receiver can both post
        // the ringing notification and arm the next alarm.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val ring = Intent(app, ReminderNotificationBroadcastReceiver::class.java).setAction("level.game.ActionStartRinging")
            .putExtras(bundleOf("ReminderAlarmID" to 3, "ReminderAlarmLabel" to "Evening calm", "ReminderAlarmMessage" to "Time to breathe"))
        ReminderNotificationBroadcastReceiver().onReceive(app, ring)
        // The ringing notification is the one posted with id 0.
        val ringing = notifications.getNotification(0)
        // The keyguard is locked before the activity is built, so the screen starts over a locked
        // device.
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        val screen = Robolectric.buildActivity(ReminderAlarmActivity::class.java, shadowOf(ringing.fullScreenIntent).savedIntent).setup().get()

        compose.onNodeWithText("Snooze").performSemanticsAction(SemanticsActions.OnClick)
        // The last broadcast the activity sent is taken as the snooze request.
        val snooze = shadowOf(screen).broadcastIntents.last()
        assertTrue(screen.isFinishing)
        // Read just before the snooze is handled, so the trigger offset is measured from the
        // snooze itself.
        val before = System.currentTimeMillis()
        ReminderNotificationBroadcastReceiver().onReceive(app, snooze)

        assertTrue(notifications.allNotifications.isEmpty())
        val again = alarms.peekNextScheduledAlarm()!!
        val next = shadowOf(again.operation).savedIntent
        assertEquals("level.game.ActionStartRinging" to 3, next.action to next.getIntExtra("ReminderAlarmID", -1))
        // 295_000..305_000 ms is five minutes give or take five seconds; if the check fails, its
        // message shows the actual offset.
        assertTrue("${again.triggerAtTime - before}", again.triggerAtTime - before in 295_000..305_000)
    }
}

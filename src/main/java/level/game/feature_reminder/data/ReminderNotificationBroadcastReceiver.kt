/*
 * Handles the stop, snooze and start-ringing alarm broadcasts, dispatching on the intent action
 * and reading the alarm id from the "ReminderAlarmID" extra. Starting to ring takes a one-minute
 * partial wake lock, posts the reminder notification, starts vibration and the tone, and schedules
 * an automatic stop on a coroutine. Every path hands ReminderAlarmManager an accelerometer
 * listener that stops the alarm when the phone is shaken hard. The job field is shared by that
 * listener and scheduleAlarmStoppage, so a shake cancels the pending automatic stop.
 */
package level.game.feature_reminder.data

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import level.game.feature_reminder.domain.ReminderAlarmManager

@AndroidEntryPoint(BroadcastReceiver::class)
class ReminderNotificationBroadcastReceiver : Hilt_ReminderNotificationBroadcastReceiver() {

    @Inject
    lateinit var reminderAlarmManager: ReminderAlarmManager

    /**
     * Pending automatic-stop coroutine, replaced on each new schedule.
     */
    private var job: Job? = null
    /**
     * Nothing here cancels this scope, so the delayed stop can still run after onReceive returns.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onReceive(context: Context?, intent: Intent?) {
        // The Hilt base class injects reminderAlarmManager in this call, so it must run before the
        // field is used.
        super.onReceive(context, intent)
        if (intent == null) return
        // Extras may be null; the id lookups below then fall back to 0.
        val alarmDetailsBundle = intent.extras
        // Stops the alarm when the phone is shaken hard enough
        val sensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null) return
                if (event.sensor?.type != Sensor.TYPE_ACCELEROMETER) return
                // GETTING THE  PARAMETERS OF THE SENSOR
                val xValue = event.values[0]
                val yValue = event.values[1]
                val zValue = event.values[2]
                // CALCULATING THE GRAVITY POWER OF THE PHONE
                val gXForce = xValue / SensorManager.GRAVITY_EARTH
                val gYForce = yValue / SensorManager.GRAVITY_EARTH
                val gZForce = zValue / SensorManager.GRAVITY_EARTH
                // PHYSICAL FORCE OF THE PHONE: COMES FROM SQUARE ROOT OF SUM OF SQUARED .....GForce VALUES
                val gForce = sqrt(gXForce * gXForce + gYForce * gYForce + gZForce * gZForce)
                // Example: readings of (25, 20, 10) m/s² give about 2.55, 2.04 and 1.02 g, a
                // magnitude of about 3.42, which stops the alarm.
                if (gForce > 3.2f) {
                    job?.cancel()
                    // Here this is the listener itself.
                    reminderAlarmManager.stopTheAlarm(alarmDetailsBundle?.getInt("ReminderAlarmID") ?: 0, {}, this)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }
        }

        when(intent.action){
            "level.game.ActionStopAlarm" -> {
                val alarmId = intent.getIntExtra("ReminderAlarmID",0)
                reminderAlarmManager.stopTheAlarm(alarmId, {}, sensorEventListener)
            }
            "level.game.ActionSnoozeAlarm" -> {
                reminderAlarmManager.stopTheAlarm(alarmDetailsBundle?.getInt("ReminderAlarmID") ?: 0, {}, sensorEventListener)
                reminderAlarmManager.stopSnoozingAlarm(sensorEventListener)
                // If the intent has no extras, startSnooze gets an empty bundle with no alarm id.
                val newAlarmSignalAfter5Mins = (alarmDetailsBundle ?: Bundle())
                reminderAlarmManager.startSnooze(newAlarmSignalAfter5Mins)
            }
            "level.game.ActionStartRinging" -> {
                // The cast to a non-null type throws if context is null.
                val alarmManager = context?.getSystemService(Context.POWER_SERVICE) as PowerManager
                val wakeLock = alarmManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LevelGame:WakeLockTag")
                // The timeout releases the wake lock automatically after 60 000 ms.
                wakeLock.acquire(60*1000L)

                val message = (alarmDetailsBundle?.getString("ReminderAlarmMessage") ?: "")
                // This throws when the extras are missing, and it lets the later getInt call skip
                // the null check.
                val reminderNotification = reminderAlarmManager.buildReminderNotification(message, requireNotNull(alarmDetailsBundle))
                if (reminderNotification != null) {
                    val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // The fixed id 0 makes each new reminder replace the previous notification.
                    notificationManager.notify(0, reminderNotification)

                    reminderAlarmManager.startVibrating()
                    reminderAlarmManager.playAudioTone()
                    // 60 seconds. 60 * 1000 ms
                    scheduleAlarmStoppage(alarmDetailsBundle.getInt("ReminderAlarmID"), 10*6*1000L, sensorEventListener, alarmDetailsBundle)
                }
            }
        }
    }

    /**
     * Increments "ReminderAlarmSnoozes" in the caller's bundle, for example from 0 to 1 on the
     * first ring. It then replaces any active job with one that waits timeToStop ms and stops the
     * alarm.
     */
    private fun scheduleAlarmStoppage(alarmId: Int, timeToStop: Long, sensorEventListener: SensorEventListener, alarmDetails: Bundle) {
        alarmDetails.putInt("ReminderAlarmSnoozes", alarmDetails.getInt("ReminderAlarmSnoozes", 0) + 1)

        // Only one pending stoppage at a time
        job?.let { if(it.isActive) it.cancel() }
        job = scope.launch {
            ensureActive()
            // The delay can be cancelled, so a shake during the wait skips the stop below.
            delay(timeToStop)
                reminderAlarmManager.stopTheAlarm(
                    alarmId, {}, sensorEventListener
                )
            job?.cancel()
        }
    }
}

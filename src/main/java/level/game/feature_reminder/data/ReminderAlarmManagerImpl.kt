/*
 * Schedules, rings and silences reminder alarms whose rows and weekday repeat rows live behind a
 * Room DAO. Scheduling builds a broadcast to ReminderNotificationBroadcastReceiver with the action
 * "level.game.ActionStartRinging" and the alarm id as request code, and registers it with
 * AlarmManager; the cancel paths rebuild a matching intent with the same id to remove it. While an
 * alarm rings, the tone, the vibration and an accelerometer listener run together on one shared
 * MediaPlayer and one audio focus request, and stopTheAlarm releases them all before switching a
 * one-off alarm off or moving a repeating one to its next day. The shared currentAlarmTime is the
 * default time used to look up a row when no id is given.
 */
package level.game.feature_reminder.data

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import level.game.feature_reminder.domain.ReminderAlarmManager
import level.game.feature_reminder.presentation.ReminderAlarmActivity
import level.game.level_core.room.dao.ReminderAlarmDao
import level.game.level_core.room.entities.ReminderAlarm
import level.game.level_core.room.entities.ReminderAlarmRepeatEntity
import level.game.level_resources.R

/**
 * The stored alarm id doubles as the PendingIntent request code throughout, so the set and cancel
 * paths only meet when they use the same id.
 */
class ReminderAlarmManagerImpl(
    private val context: Context,
    private val reminderAlarmDao: ReminderAlarmDao
) : ReminderAlarmManager {

    override var numberOfTimesSnoozed: Int = 0

    /**
     * Default time for getConvertAlarmDataIntoBundle's row lookup; scheduleAlarmWork overwrites it
     * with its own calendar.
     */
    override var currentAlarmTime: Calendar = Calendar.getInstance()

    override var sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Nullable cast, so with no AlarmManager every scheduling and cancel call below is skipped
     * without error.
     */
    private val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager


    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * One player for the whole object; the stop paths reset it after stopping, which returns it to
     * the idle state that setDataSource needs before the next tone.
     */
    private val mediaPlayer = MediaPlayer()


    /**
     * Losing focus does not stop a ringing tone; a focus gain that was delayed starts the tone.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { if (it == AudioManager.AUDIOFOCUS_GAIN) playAudioTone() }
    /**
     * Shared by the focus request and the player, so both act on the alarm stream.
     */
    private val attributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_ALARM)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()
    /**
     * With delayed gain accepted, requestAudioFocus can answer "delayed" instead of "granted"; the
     * tone then starts later from audioFocusChangeListener.
     */
    private val audioFocusRequest: AudioFocusRequest =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
            .setAcceptsDelayedFocusGain(true)
            .setAudioAttributes(attributes)
            .setOnAudioFocusChangeListener(audioFocusChangeListener)
            .build()

    /**
     * Absolute index written to STREAM_ALARM before each tone, whatever level the user had set.
     */
    private val audioVolume = 13


    /**
     * From Android S on the default vibrator comes from VibratorManager; older versions use the
     * deprecated VIBRATOR_SERVICE lookup.
     */
    private val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }


    /* Initialize the sensor manager to register the accelerometer sensor */
    override fun initializeSensorManager(listener: SensorEventListener) {
        // Null on a device without an accelerometer.
        val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // The caller must pass the same listener to stopTheAlarm or stopSnoozingAlarm, which
        // unregister it.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /* play audio tone */
    override fun playAudioTone() {
        val alarmTone: Uri = Settings.System.DEFAULT_ALARM_ALERT_URI
        // The volume is raised before focus is asked for, so it changes even when focus is
        // refused.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioVolume, 0)
        val result = audioManager.requestAudioFocus(audioFocusRequest)
        // Starts when focus is granted and nothing is playing; a delayed grant starts it from the
        // focus listener. On any exception below, no tone sounds.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && !mediaPlayer.isPlaying) {
            try {
                mediaPlayer.setDataSource(context, alarmTone)
                mediaPlayer.setAudioAttributes(attributes)
                mediaPlayer.isLooping = true
                mediaPlayer.prepare()
                mediaPlayer.start()
            } catch (e: Exception) {
                Log.e("ReminderAlarmManager", "playAudioTone: could not play the alarm tone", e)
                mediaPlayer.reset()
                return
            }
        }
    }


    /* Play a vibratory sense as alarm */
    override fun startVibrating() {
        // Off/on pairs in milliseconds: one pass is 0+600+200+600+200+800+200+1000 = 3600 ms, with
        // three 200 ms gaps between buzzes of 600, 600, 800 and 1000 ms.
        val timings = longArrayOf(0, 600, 200, 600, 200, 800, 200, 1000)
        // 255 is full amplitude, 0 is off, matched index by index to the timings.
        val amplitudes = intArrayOf(0, 255, 0, 255, 0, 255, 0, 255)
        // Repeat index 1 loops the pattern from the first 600 ms buzz until vibrator.cancel() is
        // called.
        vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, 1))
    }

    /* Cancel audio, vibrator and sensor tracking */
    override fun stopTheAlarm(alarmId: Int, destroyTheService: () -> Unit, sensorEventListener: SensorEventListener) {
        // The stop sequence mirrors the start: vibration, tone, sensor, focus, then the
        // notification.
        vibrator.cancel()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            // Reset only after a stop; a player that is not playing keeps its state.
            mediaPlayer.reset()
        }
        sensorManager.unregisterListener(sensorEventListener)
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Removes the notification posted under id 0.
        notificationManager?.cancel(0)
        // The DB work runs in a new IO scope that is not tied to any lifecycle, so this method
        // returns before the alarm is switched off or rescheduled.
        CoroutineScope(Dispatchers.IO).launch {
            // A one-off alarm is stored with isAlarmActive = 0; nothing is rescheduled for it.
            if (!doesAlarmHaveRepeatDays(alarmId)) {
                val alarmData = reminderAlarmDao.getAlarmDetailsFromId(alarmId)
                if (alarmData != null) {
                    val alarmToBeUpdated = alarmData.copy(isAlarmActive = 0)
                    reminderAlarmDao.toggleAlarmStatus(alarmToBeUpdated)
                }
                return@launch
            }
            val repeatDays = reminderAlarmDao.getRepeatDaysFromAlarmId(alarmId)
            val alarmData = reminderAlarmDao.getAlarmDetailsFromId(alarmId)
            // The stored list once (the flow never completes) as weekday numbers sorted ascending,
            // which the next-day selection relies on.
            val days = repeatDays.first().map { it.repeatDay }.sorted()
            // Without a stored row nothing is rescheduled.
            val updatedCalendar = setAlarmAtTheNextRepeatDay(alarmData ?: return@launch, days)
            // A null calendar from an empty day selection leaves the alarm unscheduled.
            updatedCalendar?.let { setAlarmAtExactTime(it, alarmId) }
        }

    }

    // Builds the reminder notification, or null without the notification permission
    override fun buildReminderNotification(description: String, alarmDetails: Bundle): Notification? {
        // Runs on every build; creating a channel with an existing id does not change its
        // importance.
        createNotificationChannel()
        // "Level" is the title when the bundle has no label.
        val notificationTitle = alarmDetails.getString("ReminderAlarmLabel", "Level")
        val builder =
            NotificationCompat.Builder(context, "REMINDER_CHANNEL")
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(notificationTitle)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_ALARM)
                .setOnlyAlertOnce(true)
                // the alarm screen over the lock screen, with the reminder's details
                .setFullScreenIntent(PendingIntent.getActivity(context, alarmDetails.getInt("ReminderAlarmID"), Intent(context, ReminderAlarmActivity::class.java)
                    .putExtras(alarmDetails), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), true)
        // The builder and its full-screen PendingIntent are made first; the permission only
        // decides whether a Notification is returned.
        return if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            null
        }
        else {
            builder.build()
        }
    }

    override fun startSnooze(alarmDetails: Bundle) {

        // Epoch millis five minutes ahead: now + 1000 × 60 × 5 = now + 300,000 ms.
        val calendar = System.currentTimeMillis() + 1000 * 60 * 5
        val intent2 = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
        intent2.action = "level.game.ActionStartRinging"
        intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent2.putExtras(alarmDetails)
        val alarmID = alarmDetails.getInt("ReminderAlarmID")
        // Same action, receiver and request code as setAlarmAtExactTime, so AlarmManager replaces
        // that alarm; without FLAG_UPDATE_CURRENT, an existing matching PendingIntent is returned
        // with its earlier extras.
        val alarmPendingIntent =
            PendingIntent.getBroadcast(context, alarmID, intent2, PendingIntent.FLAG_IMMUTABLE)
        alarmManager?.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            calendar,
            alarmPendingIntent
        )

    }

    // Function to create the notification channel.
    private fun createNotificationChannel() {

        val channelName = "REMINDER_NOTIFICATION_CHANNEL"
        val descriptionText = "channel for reminder notifications"
        val importance =  NotificationManager.IMPORTANCE_HIGH
        val channel = android.app.NotificationChannel("REMINDER_CHANNEL", channelName, importance).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                description = descriptionText
        }
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)

    }

    override fun turnOffAlarm(alarmId: Int) {
        // Extras and flags play no part in PendingIntent matching, so this bare intent with the
        // same action, receiver and request code finds the alarm set for alarmId.
        val alarmIntent = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
        alarmIntent.action = "level.game.ActionStartRinging"
        alarmIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        alarmIntent.putExtras(Bundle())
        val alarmPendingIntent =
            PendingIntent.getBroadcast(
                context,
                alarmId,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        // cancel removes any alarm registered with a matching PendingIntent.
        alarmManager?.cancel(alarmPendingIntent)
    }

    override fun stopSnoozingAlarm(sensorEventListener: SensorEventListener) {
        vibrator.cancel()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            mediaPlayer.reset()
        }
        sensorManager.unregisterListener(sensorEventListener)
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
    }

    override suspend fun cancelAlarm(alarmId: Int) {
        // Rebuilt the same way as in turnOffAlarm so it matches the scheduled broadcast for
        // alarmId.
        val intent1 = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
        intent1.action = "level.game.ActionStartRinging"
        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent1.putExtras(Bundle())
        val alarmPendingIntent =
            PendingIntent.getBroadcast(context, alarmId, intent1, PendingIntent.FLAG_IMMUTABLE)
        alarmManager?.cancel(alarmPendingIntent)
    }

    override suspend fun saveAlarmIntoDatabase(reminderAlarm: ReminderAlarm) {
        reminderAlarmDao.addAlarm(reminderAlarm)
    }

    override val allAlarms: Flow<List<ReminderAlarm>>
        get() = reminderAlarmDao.getAllAlarms()

    override suspend fun toggleReminderStatus(reminderAlarm: ReminderAlarm) {
        // 1 means switched on; any other value cancels.
        if (reminderAlarm.isAlarmActive == 1) {
            val alarmHour = reminderAlarm.alarmHours
            val alarmMinute = reminderAlarm.alarmMinute
            val alarmAmPm = reminderAlarm.amOrPm
            // E.g. hours 7, minute 5, "PM" gives "7:5 PM", which convertSelectedTimeToCalendar
            // parses to 19:05 today.
            val alarmTime = "$alarmHour:$alarmMinute $alarmAmPm"
            val calendar = convertSelectedTimeToCalendar(alarmTime)
            // setAlarmAtExactTime returns after launching its own coroutine, so the row below may
            // be stored before the alarm is registered.
            setAlarmAtExactTime(calendar, reminderAlarm.alarmId)
        } else {
            val alarmId = reminderAlarm.alarmId
            cancelAlarm(alarmId)
        }
        // The passed row is stored as given, in both branches.
        reminderAlarmDao.toggleAlarmStatus(reminderAlarm)
    }

    override suspend fun deleteAlarm(reminderAlarm: ReminderAlarm) {
        val alarmId = reminderAlarm.alarmId
        // The row is deleted before the pending broadcast is cancelled.
        reminderAlarmDao.deleteAlarm(alarmId)
        val intent1 = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
        intent1.action = "level.game.ActionStartRinging"
        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent1.putExtras(Bundle())
        val alarmPendingIntent =
            PendingIntent.getBroadcast(context, alarmId, intent1, PendingIntent.FLAG_IMMUTABLE)
        alarmManager?.cancel(alarmPendingIntent)
    }

    override suspend fun updateAlarm(reminderAlarm: ReminderAlarm) {
        reminderAlarmDao.updateAlarm(reminderAlarm)
    }

    override suspend fun saveRepeatDayIntoDatabase(
        alarmHour: Int,
        alarmMinute: Int,
        amPm: String,
        repeatDay: Int,
    ) {
        // The alarm row must already be saved, since its id is found by hour, minute and AM/PM.
        val alarmId = reminderAlarmDao.getAlarmIdByAmPm(alarmHour, alarmMinute, amPm) ?: return
        val reminderAlarmRepeatEntity = ReminderAlarmRepeatEntity(
            alarmId = alarmId,
            repeatDay = repeatDay
        )
        reminderAlarmDao.insertRepeatDay(reminderAlarmRepeatEntity)
    }

    override suspend fun updateRepeatDaysForId(alarmId: Int, repeatDay: Int) {
        // Adds one repeat row; rows already stored for the id stay unless deleteRepeatDaysForId
        // ran before.
        val reminderAlarmRepeatEntity = ReminderAlarmRepeatEntity(
            alarmId = alarmId,
            repeatDay = repeatDay
        )
        reminderAlarmDao.insertRepeatDay(reminderAlarmRepeatEntity)
    }

    override suspend fun deleteRepeatDaysForId(alarmId: Int) {
        reminderAlarmDao.deleteRepeatDaysForId(alarmId)
    }

    override suspend fun getRepeatDaysForId(alarmId: Int): Flow<List<ReminderAlarmRepeatEntity>> {
        return reminderAlarmDao.getRepeatDaysFromAlarmId(alarmId)
    }

    override suspend fun doesAlarmHaveRepeatDays(alarmId: Int): Boolean {
        val repeatDaysCount = reminderAlarmDao.getNumberOfRepeatDays(alarmId)
        val hasRepeatDays = repeatDaysCount > 0
        return hasRepeatDays
    }


    override suspend fun setAlarmAtExactTime(calendar: Calendar, alarmId: Int?) {
        // Launches and returns at once; the suspending caller does not wait for registration.
        CoroutineScope(Dispatchers.IO).launch {
            // The bundle is built from this call's own time (and the reminder's id when given), so
            // alarms set side by side don't take each other's reminder.
            val alarmDetails = getConvertAlarmDataIntoBundle(true, calendar, alarmId)
            val intent1 = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
            intent1.action = "level.game.ActionStartRinging"
            intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            intent1.putExtras(alarmDetails)
            // Bundle.getInt gives 0 when no row was found, so the request code is then 0.
            val alarmID = alarmDetails.getInt("ReminderAlarmID")
            /* set the calendar to the correct repeat day if there is one */
            async {
                val doesHaveRepeatDays = doesAlarmHaveRepeatDays(alarmID)
                if (doesHaveRepeatDays) {
                    // first() takes the stored days once (the DAO's flow never completes).
                    val days = reminderAlarmDao.getRepeatDaysFromAlarmId(alarmDetails.getInt("ReminderAlarmID")).first()
                    // Moves on to the nearest repeat day whose time is still ahead: today, when it
                    // is one and the time has not passed.
                    val passed = if (calendar.timeInMillis <= System.currentTimeMillis()) 1 else 0
                    val today = calendar.get(Calendar.DAY_OF_WEEK)
                    // Example: the calendar falls on a Wednesday (4), days Monday (2) and Friday
                    // (6), time not passed: Monday gives 5, Friday gives 2, so +2 days. Same day 4
                    // with the time passed gives (4−4−1+7)%7+1 = 7, a week later.
                    calendar.add(Calendar.DAY_OF_MONTH, days.minOf { (it.repeatDay - today - passed + 7) % 7 + passed })
                }
            }.await()
            val alarmPendingIntent =
                PendingIntent.getBroadcast(context, alarmID, intent1, PendingIntent.FLAG_IMMUTABLE)
            val calendarNow = Calendar.getInstance(Locale.getDefault())
            val durationBetweenNowAndAlarm =
                ChronoUnit.DAYS.between(calendarNow.toInstant(), calendar.toInstant())
            // DAYS.between truncates toward zero, so an alarm at 09:30 when it is 10:00 the same
            // day gives 0 and moves to tomorrow 09:30.
            if (calendarNow.timeInMillis > calendar.timeInMillis && durationBetweenNowAndAlarm.toInt() <= 1) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // A repeat day further out is handed to AlarmManager as well.
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                alarmPendingIntent
            )
        }
    }

    /**
     * An alarm more than a day ahead, set here to ring through the same receiver; a nearer one is left to
     * setAlarmAtExactTime.
     */
    override suspend fun scheduleAlarmWork(calendar: Calendar) {
        // Set first, since getConvertAlarmDataIntoBundle looks the row up by this calendar's hour,
        // minute and AM/PM.
        currentAlarmTime = calendar
        val alarmDetails = getConvertAlarmDataIntoBundle(true)
        // Whole days only: 23 h 59 min ahead counts as 0, so the method returns.
        if (ChronoUnit.DAYS.between(Calendar.getInstance().toInstant(), calendar.toInstant()) < 1) return
        val intent = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
        intent.action = "level.game.ActionStartRinging"
        intent.putExtras(alarmDetails)
        val pendingIntent = PendingIntent.getBroadcast(context, alarmDetails.getInt("ReminderAlarmID"), intent, PendingIntent.FLAG_IMMUTABLE)
        // Unlike setExactAndAllowWhileIdle, this call lets the system defer delivery.
        alarmManager?.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
    }

    /** A default reminder (id repeatDays[index]) for the habit, stored switched off at the current time. */
    override suspend fun saveDefaultReminder(habit: String, alarmLabels: List<String>, index: Int, repeatDays: List<Int>) {
        // The reminder takes the current date and time as its stored time.
        val now = Calendar.getInstance()
        reminderAlarmDao.addAlarm(
            ReminderAlarm(
                alarmId = repeatDays[index], alarmMessage = habit, isAlarmActive = 0,
                alarmDate = now.get(Calendar.DAY_OF_MONTH), alarmMonth = now.get(Calendar.MONTH), alarmYear = now.get(Calendar.YEAR),
                alarmHours = now.get(Calendar.HOUR), alarmMinute = now.get(Calendar.MINUTE), alarmLabel = alarmLabels[index],
                amOrPm = if (now.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"
            )
        )
    }

    /** The default reminder alarmIds[index] repeats every day of the week. */
    override suspend fun saveDefaultReminderId(alarmIds: List<Int>, index: Int) {
        // Repeat days are only added once the reminder row exists.
        if (reminderAlarmDao.getAlarmDetailsFromId(alarmIds[index]) == null) return
        // Calendar.SUNDAY..SATURDAY is 1..7, so seven rows are inserted.
        for (day in Calendar.SUNDAY..Calendar.SATURDAY) reminderAlarmDao.insertRepeatDay(ReminderAlarmRepeatEntity(alarmIds[index], day))
    }

    override suspend fun getDefaultSavedReminders(defaultMeditationReminderId: Int, defaultSleepId: Int): Boolean
    {
        val numberOfDefaultReminders = reminderAlarmDao.areDefaultRemindersAlreadySaved(defaultMeditationReminderId, defaultSleepId)
        // A null count counts as 0.
        val areDefaultRemindersAlreadySaved = (numberOfDefaultReminders ?: 0) > 0
        Log.d("ReminderAlarmManager", "getDefaultSavedReminders: $areDefaultRemindersAlreadySaved")
        return areDefaultRemindersAlreadySaved

    }


    /**
     * Reads the stored row into the extras the receiver and activity use; a failed lookup gives an
     * empty bundle, and a found id with a missing row also gives an empty bundle.
     */
    private suspend fun getConvertAlarmDataIntoBundle(getdefaultAlarm: Boolean = false, currentAlarmTime: Calendar = this.currentAlarmTime, id: Int? = null): Bundle {
        return withContext(Dispatchers.IO) {
            // The half of the day comes from the calendar, since HOUR alone runs 0–11.
            val amOrPm = if (currentAlarmTime.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"
            // A given id picks the row. Otherwise, with getdefaultAlarm the lookup also matches
            // AM/PM; without it hour and minute alone pick the row.
            val alarmId = id ?: if (!getdefaultAlarm)
            {
                reminderAlarmDao.getAlarmId(currentAlarmTime.get(Calendar.HOUR),
                    currentAlarmTime.get(Calendar.MINUTE)
                )
            } else {
                reminderAlarmDao.getAlarmIdByAmPm(currentAlarmTime.get(Calendar.HOUR),
                    currentAlarmTime.get(Calendar.MINUTE),
                    amOrPm
                )
            } ?: return@withContext Bundle()
            Log.d("ReminderAlarmManager", "getConvertAlarmDataIntoBundle: $alarmId $getdefaultAlarm ")
            val reminderAlarm = reminderAlarmDao.getAlarmDetailsFromId(alarmId)
            Log.d("ReminderAlarmManager", "getConvertAlarmDataIntoBundle: $reminderAlarm")
            val alarmDetails = Bundle()
            if (reminderAlarm != null) {
                alarmDetails.putInt("ReminderAlarmID", alarmId)
                alarmDetails.putInt("ReminderAlarmIsOn", reminderAlarm.isAlarmActive)
                // Hour and minute come from the calendar passed in, not from the stored row.
                alarmDetails.putInt("ReminderAlarmHour", currentAlarmTime.get(Calendar.HOUR))
                alarmDetails.putInt("ReminderAlarmMinute",
                    currentAlarmTime.get(Calendar.MINUTE)
                )
                alarmDetails.putString("ReminderAlarmMessage", reminderAlarm.alarmMessage)
                alarmDetails.putInt("ReminderAlarmDay", reminderAlarm.alarmDate)
                alarmDetails.putInt("ReminderAlarmMonth", reminderAlarm.alarmMonth)
                alarmDetails.putInt("ReminderAlarmYear", reminderAlarm.alarmYear)
                alarmDetails.putString("ReminderAlarmLabel", reminderAlarm.alarmLabel)
                // Carries isAlarmActive, the same value as "ReminderAlarmIsOn".
                alarmDetails.putInt(
                    "ReminderAlarmRepeatStatus",
                    reminderAlarm.isAlarmActive
                )
            }
            alarmDetails
        }
    }


    override suspend fun setAlarmAtTheNextRepeatDay(alarm: ReminderAlarm, repeatDays: List<Int>): Calendar?
    {
        // Works from today's weekday, not from the alarm's stored date.
        val today = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK)
        // If today is a repeat day, it is taken.
        val index = repeatDays.indexOf(today).takeIf { it != -1 }
            ?: when(today) {
                // On Saturday or Sunday this picks index 0; an empty list throws
                // NoSuchElementException here.
                Calendar.SUNDAY, Calendar.SATURDAY -> repeatDays.indexOf(repeatDays.first().coerceAtLeast(0))
                else -> repeatDays.minByOrNull { if (it > today) abs(it - today) else Int.MAX_VALUE  }
                    ?.let { repeatDays.indexOf(it).coerceAtLeast(0) }
            }
        if (index != null) {
            val calendarInstance: Calendar = Calendar.getInstance(Locale.getDefault()).also {
                // DAY_OF_WEEK is set within the current week, so the result can lie before now;
                // setAlarmAtExactTime then moves it forward.
                it.set(Calendar.DAY_OF_WEEK, repeatDays[index])
                // HOUR is the 12-hour field, so the half of the day comes from the current time's
                // AM_PM; seconds stay as they were.
                it.set(Calendar.HOUR, alarm.alarmHours)
                it.set(Calendar.YEAR, it.get(Calendar.YEAR))
                it.set(Calendar.MINUTE, alarm.alarmMinute)
                it.set(Calendar.MONTH, it.get(Calendar.MONTH))
            }
            return calendarInstance
        }
        return null


    }

    /**
     * Expects "h:mm AM" or "h:mm PM", e.g. "7:05 pm" gives 19:05:00 today; a time already passed
     * today is not moved forward. A missing ':' or a non-number throws.
     */
    override fun convertSelectedTimeToCalendar(selectedTime: String): Calendar {
        val alarmHourString = selectedTime.split(":")[0].trim()
        val alarmMinuteString = selectedTime.split(":")[1].substringBefore(" ").trim()
        val selectedHour = alarmHourString.toInt()
        val selectedMinute = alarmMinuteString.toInt()
        // is24HoursFormat is true when "PM" appears in any case; anything else counts as AM.
        val is24HoursFormat = selectedTime.contains("PM", ignoreCase = true)
        val meridium = if (is24HoursFormat) "PM" else "AM"
        val selectedHoursIn24 = getHoursIn24Format(selectedHour, meridium)
        val cal1 = Calendar.getInstance(Locale.getDefault())
        cal1.set(Calendar.HOUR_OF_DAY, selectedHoursIn24)
        cal1.set(Calendar.MINUTE, selectedMinute)
        // Milliseconds keep the current instant's value.
        cal1.set(Calendar.SECOND, 0)
        return cal1
    }

    /**
     * 12 PM stays 12, 1 PM becomes 13, 12 AM becomes 0, other AM hours stay; any other meridium
     * returns the hour unchanged.
     */
    private fun getHoursIn24Format(selectedHour: Int, meridium: String): Int {
        return when (meridium) {
            "PM" -> {
                if (selectedHour != 12) {
                    selectedHour + 12
                } else {
                    selectedHour
                }
            }
            "AM" -> {
                if (selectedHour == 12) {
                    selectedHour - 12
                } else {
                    selectedHour
                }
            }
            else -> selectedHour
        }
    }


}

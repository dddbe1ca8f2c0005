/*
 * Turns a scheduled series broadcast into a posted reminder notification. onReceive checks the
 * intent, context, login flag and notification permission, takes one of the day's slots, and reads
 * the reminder details from string extras. The rest runs in a coroutine on the IO dispatcher.
 * There the scheduler supplies the second-reminder flag and a copy triple, the user data supplies
 * the name, and a PendingIntent to MainActivity carries the details back into the app. The viewed
 * event is sent before the image URL, coach name and Brainy flag choose one of three ways to show
 * the notification.
 */
package level.game.level_core.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import level.game.level_core.data.InAppNotificationBuilder
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.extensions.shouldAskForNotificationPermissions

/**
 * BroadcastReceiver for handling scheduled series notifications.
 * 
 * It shows the matching reminder notification (at most three per day)
 * and reports it as viewed.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class SeriesNotificiationReceiver : Hilt_SeriesNotificiationReceiver() {
    
    /**
     * Nothing here cancels this scope. onReceive launches into it and returns without waiting for
     * that work to finish.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(Dispatchers.IO)
    
    @Inject
    lateinit var inAppNotificationBuilder: InAppNotificationBuilder
    
    @Inject
    lateinit var dataPreferencesManager: level.game.level_core.data.DataPreferencesManager
    
    @Inject
    lateinit var seriesNotificaitonScheduler: SeriesNotificaitonScheduler
    
    @Inject
    lateinit var eventHelper: level.game.level_core.data.EventHelper
    
    @Inject
    lateinit var userDataRepository: level.game.level_core.data.UserDataRepository
    
    override fun onReceive(context: Context?, intent: Intent?) {
        // This must run first, because the Hilt-generated base class does the field injection here
        // and every lateinit field below is read afterwards.
        super.onReceive(context, intent)
        // Check if intent exists and user is logged in
        if(intent != null && 
            dataPreferencesManager.loggedInPref &&
            context != null &&
            !context.shouldAskForNotificationPermissions()) {

                // The cap counts broadcasts that pass the checks above, not notifications shown.
                // The slot is used before the activity id is checked, so a broadcast with no id,
                // or one that matches no display path, still counts toward the three.
                if(dataPreferencesManager.todaysNotificationCount < 3) {
                    dataPreferencesManager.todaysNotificationCount = dataPreferencesManager.todaysNotificationCount + 1
                    // Every extra is read as a String, including numbers and flags. Flags are
                    // later compared with "1", so a missing flag or any other value counts as
                    // false.
                    val currentStreakDay = intent.getStringExtra("currentStreakDay")
                    val totalActivities = intent.getStringExtra("totalActivities")
                    val coachImageUrl = intent.getStringExtra("coachImageUrl")
                    val activityId = intent.getStringExtra("activityId")
                    val seriesId = intent.getStringExtra("seriesId")
                    val activityType = intent.getStringExtra("activityType")
                    val coachName = intent.getStringExtra("coachName")
                    val isBrainyNotification = intent.getStringExtra("isBrainyNotification")
                    val isCoachDropOff = intent.getStringExtra("isCoachDropOff")

                    Log.d("SeriesNotificiationReceiver", "onReceive: ${activityId} ${isCoachDropOff} ${isBrainyNotification} ${coachName} ${activityId} ${seriesId} ${coachImageUrl}")
                    // Only proceed if activity ID is valid
                    if (activityId != null && activityId.toInt() > 0) {
                        // The guard above parses activityId with toInt, which throws
                        // NumberFormatException on a non-numeric value. Only ids above zero reach
                        // this launch, so "0" or "-4" shows nothing.
                        scope.launch {
                            // This is read before toggleNotificationScheduling runs, so the flag
                            // does not depend on whatever that call changes. It selects the night
                            // copy and makes reminderCount "2".
                            val isSecondNotification = seriesNotificaitonScheduler.isSecondNotification(activityId.toInt())
                            seriesNotificaitonScheduler.toggleNotificationScheduling(activityId.toInt())
                            // first() suspends until the repository emits once and uses only that
                            // value. A null name becomes an empty string.
                            userDataRepository.data.first().let { userData ->
                                // Get notification content from scheduler
                                val coach = if ((coachName == "Level Voices" && isBrainyNotification != "1") || coachName == null) "Brainy" else coachName
                                // A null coachName becomes "Brainy", and "Level Voices" also
                                // becomes "Brainy" unless the Brainy flag is "1". So "Level
                                // Voices" with flag "0" gives "Brainy", and with flag "1" it stays
                                // "Level Voices". A null or empty currentStreakDay gives day 0,
                                // and "5" gives 5. The result is a Triple of title, body and copy
                                // id.
                                val notificationContent = seriesNotificaitonScheduler.getNotificationCopy(
                                    isNightNotification = isSecondNotification,
                                    coachName = coach,
                                    isBrainyNotification = isBrainyNotification == "1",
                                    context = context,
                                    userName = userData.name ?: "",
                                    dayNumber = if (currentStreakDay.isNullOrEmpty()) 0 else currentStreakDay.toInt()
                                )
                                // Create intent for when user taps notification
                                val navIntent = Intent(context, Class.forName("level.game.MainActivity")).apply {
                                    // The activity class is looked up by name at run time. These
                                    // extras carry the raw coachName, not the remapped coach, so
                                    // it may be null. Every extra is a String except
                                    // isSecondNotification, which is a Boolean.
                                    putExtra("is_series_reminder", "true")
                                    putExtra("series_reminder_activityId", activityId)
                                    putExtra("series_reminder_seriesId", seriesId)
                                    putExtra("series_reminder_activityType", activityType)
                                    putExtra("series_reminder_coachName", coachName)
                                    putExtra("isSecondNotification", isSecondNotification)
                                    // The same copy id goes out as notificationId in the viewed
                                    // event and in the image notification's data.
                                    putExtra("notificationCopyId", notificationContent.third.toString())
                                }
                                
                                // The request code is the activity id, since extras don't count
                                // toward intent equality. With FLAG_UPDATE_CURRENT, a newer
                                // reminder for the same activity replaces the extras behind one
                                // already posted.
                                val pendingIntent = PendingIntent.getActivity(
                                    context,
                                    activityId.toInt(),
                                    navIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                                
                                // Determine notification type name
                                val notificationName = when {
                                    // The order decides the name: when both isCoachDropOff and
                                    // isBrainyNotification are "1", the broadcast is named a
                                    // drop-off notification.
                                    isCoachDropOff == "1" -> "Coach Drop Off Notification"
                                    isBrainyNotification == "1" -> "Brainy Recommendation Notification"
                                    else -> "Coach Reminder"
                                }
                                
                                // Log that notification was viewed
                                eventHelper.notificationViewed(
                                    notificationName = notificationName,
                                    data = mutableMapOf(
                                        "notificationName" to notificationName,
                                        "notificationId" to notificationContent.third.toString(),
                                        "activityId" to activityId,
                                        "coachName" to (coachName ?: ""),
                                        "reminderCount" to if (isSecondNotification) "2" else "1"
                                    )
                                )
                                
                                // The channel is created on every broadcast that gets this far,
                                // before any notification is built.
                                inAppNotificationBuilder.createHighPriorityNotificationChannel()
                                
                                // Display the notification
                                if (!coachImageUrl.isNullOrEmpty()) {
                                    // There are three display paths. An image URL with any coach
                                    // but "Level Voices" gets an image notification. An image URL
                                    // with "Level Voices" gets a plain notification with the
                                    // widget icon and no notificationId in its data. No image URL
                                    // with the Brainy flag takes the Brainy path below. With
                                    // neither an image URL nor the Brainy flag, nothing is shown,
                                    // though the viewed event has already been sent.
                                    if (coachName != "Level Voices") {
                                        inAppNotificationBuilder.buildNotificationUsingImageUrl(
                                            imageUrl = coachImageUrl,
                                            title = notificationContent.first,
                                            body = notificationContent.second,
                                            data = mapOf(
                                                "activityId" to activityId.toString(),
                                                "isCoachNotification" to "true",
                                                "notificationId" to notificationContent.third.toString()
                                            ),
                                            actionNavigation = pendingIntent,
                                            isCoachReminder = notificationName == "Coach Reminder"
                                        )
                                    } else {
                                        inAppNotificationBuilder.buildNormalNotification(
                                            title = notificationContent.first,
                                            body = notificationContent.second,
                                            headerIcon = level.game.level_resources.R.drawable.widget_notification,
                                            data = mapOf(
                                                "activityId" to activityId.toString(),
                                                "isCoachNotification" to "true"
                                            ),
                                            actionNavigation = pendingIntent,
                                            isCoachReminder = notificationName == "Coach Reminder"
                                        )
                                    }
                                } else if (isBrainyNotification == "1") {
                                    // Unlike navIntent, this sends a fixed activityType "2" and
                                    // isBrainyNotification "1" and leaves out
                                    // isSecondNotification.
                                    val brainyIntent = Intent(context, Class.forName("level.game.MainActivity")).apply {
                                        putExtra("is_series_reminder", "true")
                                        putExtra("series_reminder_activityId", activityId)
                                        putExtra("series_reminder_seriesId", seriesId)
                                        putExtra("series_reminder_activityType", "2")
                                        putExtra("series_reminder_coachName", coachName)
                                        putExtra("isBrainyNotification", "1")
                                        putExtra("notificationCopyId", notificationContent.third.toString())
                                    }

                                    // Same request code as the coach PendingIntent for this
                                    // activity, so both resolve to one PendingIntent, and the
                                    // latest extras win.
                                    val brainyPendingIntent = PendingIntent.getActivity(
                                        context,
                                        activityId.toInt(),
                                        brainyIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                    )

                                    // The data map sends activityId "0" rather than the real id.
                                    // isCoachReminder is always false here, because with the
                                    // Brainy flag set the name is either the drop-off name or the
                                    // Brainy recommendation name.
                                    inAppNotificationBuilder.buildNormalNotification(
                                        title = notificationContent.first,
                                        body = notificationContent.second,
                                        headerIcon = level.game.level_resources.R.drawable.widget_notification,
                                        data = mapOf(
                                            "activityId" to "0",
                                            "isCoachNotification" to "true",
                                            "notificationId" to notificationContent.third.toString()
                                        ),
                                        actionNavigation = brainyPendingIntent,
                                        isCoachReminder = notificationName == "Coach Reminder"
                                    )
                                }
                            }
                        }
                    }

                }
        }

    }
}

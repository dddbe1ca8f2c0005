/*
 * Keeps series reminder notifications as rows in a Room table and mirrors them as AlarmManager
 * broadcasts to SeriesNotificiationReceiver, with every alarm's intent built by buildIntent from
 * the reminder's fields. A row and its alarm are linked only through activityId, which is used to
 * look rows up and as the PendingIntent request code, so cancelling an alarm means rebuilding an
 * intent for the same receiver with the same code. The scheduling entry points first retire or
 * clear existing rows, then insert a row holding the computed alarm time, then set the alarm,
 * while dismissals and coach reminders rewrite those same rows. Alarm times come from
 * setAlarmTime, which changes the Calendar it is given in place.
 */
package level.game.level_core.data

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import level.game.level_core.extensions.isLastDayOfMonth
import level.game.level_core.extensions.isLastDayOfYear
import level.game.level_core.receivers.SeriesNotificiationReceiver
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_core.room.entities.SeriesNotificationReminder
import level.game.level_resources.R

/**
 * All state lives in the DAO's table; the class holds only the context and the alarm service, so
 * separate instances act on the same rows. Every public method is suspend and reaches the DAO
 * except getNotificationCopy, which touches neither the DAO nor the alarm service.
 */
@Deprecated("This class is deprecated, please don't use it to schedule in app notifications")
class SeriesNotificaitonScheduler(
    private val context: Context,
    private val seriesNotificationSchedulerDao: SeriesNotificationSchedulerDao
) {

    /**
     * The as? cast yields null when the lookup gives no AlarmManager; every alarm call below goes
     * through ?., so in that case the DAO writes still happen but no alarm is set or cancelled.
     */
    private val alarmManager: AlarmManager? =
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    /**
     * Every value, the boolean included, is sent as a String extra, so the receiver reads
     * isSecondNotification as "true" or "false". Extras take no part in how the alarm system
     * matches PendingIntents, so two intents built here with different fields still match when
     * they share a request code.
     */
    private fun buildIntent(
        currentStreakDay: String,
        totalActivities: String,
        coachImageUrl: String,
        activityId: String,
        activityName: String,
        seriesId: String,
        activityType: String,
        coachName: String,
        isSecondNotification: Boolean = false,
    ) = Intent(context, SeriesNotificiationReceiver::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        putExtra("currentStreakDay", currentStreakDay)
        putExtra("totalActivities", totalActivities)
        putExtra("coachImageUrl", coachImageUrl)
        putExtra("activityId", activityId)
        putExtra("activityName", activityName)
        putExtra("seriesId", seriesId)
        putExtra("activityType", activityType)
        putExtra("coachName", coachName)
        putExtra("isSecondNotification", isSecondNotification.toString())
    }

    //cancel already scheduled notifications.
    private suspend fun cancelAlreadyScheduledNotification() {
        // A null result from the DAO does nothing; otherwise each returned row is retired in the
        // table and its alarm cancelled.
        seriesNotificationSchedulerDao.getScheduledNotification()?.let {
            it.forEach {
                // Rows with an image URL are cancelled under their own activityId. Rows without
                // one, such as the brainy row stored with an empty URL, take the fixed-code branch
                // below and are left unchanged in the table.
                if (it.coachImageUrl.isNotEmpty()) {
                    // The rebuilt extras only need to target the same receiver; the cancel match
                    // comes from the receiver class and the activityId request code.
                    val intent = buildIntent(
                        currentStreakDay = it.currentDayOfNotification.toString(),
                        totalActivities = it.totalActivitiesInSeries.toString(),
                        coachImageUrl = it.coachImageUrl,
                        activityId = it.activityId.toString(),
                        activityName = it.activityName,
                        seriesId = it.seriesId.toString(),
                        activityType = it.activityType.toString(),
                        coachName = it.coachName ?: ""
                    )

                    val notificationPendingIntent = PendingIntent.getBroadcast(
                        context,
                        it.activityId,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    // Coach reminder rows are removed outright, while series rows stay stored with
                    // isScheduled = 0 and all their other fields intact.
                    if (it.isCoachReminder == 1) {
                        seriesNotificationSchedulerDao.deleteCoachReminderNotification(notificationId = it.notificationId)
                    } else {
                        seriesNotificationSchedulerDao.updateNotification(
                            notification = it.copy(
                                isScheduled = 0,
                            )
                        )
                    }

                    // Cancelling a PendingIntent that has no alarm set has no effect, so rows
                    // whose alarm already fired pass through without error.
                    alarmManager?.cancel(notificationPendingIntent)
                } else {
                    // Only placeholder extras are set here; this intent is told apart from the one
                    // above by its request code, not by its extras.
                    val intent = Intent(context, SeriesNotificiationReceiver::class.java).apply {
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        putExtra("currentStreakDay", "0")
                        putExtra("totalActivities", "0")
                        putExtra("coachImageUrl", "")
                    }

                    val notificationPendingIntent = PendingIntent.getBroadcast(
                        context,
                        50,// fixed request code, only used here for cancelling
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    alarmManager?.cancel(notificationPendingIntent)
                }
            }
        }
    }

    /**
     * Runs after the cancel pass in checkAndScheduleNotification, so any row it removes that was
     * returned by that pass has already had its alarm cancelled.
     */
    private suspend fun deleteNotificationsFromADifferentSeries(seriesId: Int) {
        seriesNotificationSchedulerDao.deleteNotificationOfDifferentSeries(seriesId = seriesId)
    }

    /**
     * Changes the given Calendar in place and returns that same object, so a caller's calendar and
     * updatedCalendar are one instance. Only one branch applies. On the last day of the year or
     * month, the date moves to the next first day with the time of day kept and isSecondReminder
     * ignored. Otherwise a second reminder moves to hour 23 of the same day, and a first reminder
     * moves ahead by one day less 15 minutes.
     */
    private fun setAlarmTime(
        calendar: Calendar,
        isSecondReminder: Boolean
    ): Calendar {
        //if last day of the year, set it to first day of the next year
        if (isLastDayOfYear(calendar)) {
            // Checked before the month case because the year's last day is also a month's last
            // day. On that day at 20:10, the result is the next year's first day at 20:10.
            calendar.apply {
                add(Calendar.YEAR, 1)
                set(Calendar.MONTH, 0)
                set(Calendar.DAY_OF_MONTH, 1)
            }
        } else if (isLastDayOfMonth(calendar)) {
            //set it to first day of the next month
            calendar.apply {
                set(Calendar.DAY_OF_MONTH, 1)
                // The day is set to 1 before the month is added, so the add never starts from a
                // day that the next month lacks. At 08:30 on a month's last day, the result is the
                // next month's first day at 08:30.
                add(Calendar.MONTH, 1)
            }
        }

        //for the second reminder, set the hour to 23 on the same day
        else if (isSecondReminder) {
            // Minutes and seconds are kept, so 14:40 becomes 23:40. A call made during hour 23
            // leaves the time about as it was, so the alarm time is now or just past.
            calendar.set(Calendar.HOUR_OF_DAY, 23)
        }

        //otherwise it should be schedule for the next day
        else {
            //add a day and go back 15 minutes
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            // 14:40 today becomes 14:25 tomorrow. Before 00:15 the subtraction crosses back over
            // midnight: 00:10 becomes 23:55 of the day of the call.
            calendar.add(Calendar.MINUTE, -15)
        }

        return calendar
    }

    ///////////////////////////public methods/////////////////////////////////
    suspend fun checkAndScheduleNotification(
        coachImageUrl: String,
        activityId: Int,
        activityName: String,
        currentDayOfNotification: Int,
        totalActivitiesInSeries: Int,
        seriesId: Int,
        activityType: Int,
        coachName: String,
    ) {
        //get ready with all the stuff
        val calendar = Calendar.getInstance()
        // Passing false asks for the first-reminder time, which is normally about a day ahead.
        val updatedCalendar = setAlarmTime(calendar, false)

        // The steps that follow keep a fixed order. The cancel pass and the removal of other
        // series run before the insert and the alarm, so neither of them acts on the new reminder.
        // Running the cancel pass afterwards would rebuild a PendingIntent with this same
        // activityId code and could cancel the alarm set here.
        val intent = buildIntent(
            currentStreakDay = currentDayOfNotification.toString(),
            totalActivities = totalActivitiesInSeries.toString(),
            coachImageUrl = coachImageUrl,
            activityId = activityId.toString(),
            activityName = activityName,
            seriesId = seriesId.toString(),
            activityType = activityType.toString(),
            coachName = coachName,
        )

        //cancel previous notification scheduled (if available)
        cancelAlreadyScheduledNotification()
        //delete notifications of other series
        deleteNotificationsFromADifferentSeries(seriesId)

        //insert into room actually
        seriesNotificationSchedulerDao.insertReminder(
            SeriesNotificationReminder(
                coachImageUrl = coachImageUrl,
                activityId = activityId,
                activityName = activityName,
                currentDayOfNotification = currentDayOfNotification,
                totalActivitiesInSeries = totalActivitiesInSeries,
                alarmDate = updatedCalendar.get(Calendar.DATE),
                alarmMonth = updatedCalendar.get(Calendar.MONTH) + 1,
                alarmYear = updatedCalendar.get(Calendar.YEAR),
                alarmHours = updatedCalendar.get(Calendar.HOUR_OF_DAY),
                alarmMinutes = updatedCalendar.get(Calendar.MINUTE),
                isScheduled = 1,
                activityType = activityType,
                seriesId = seriesId,
                coachName = coachName,
                numberOfDismisses = 0,
            )
        )

        //schedule this bad boi
        val notificationPendingIntent = PendingIntent.getBroadcast(
            context,
            activityId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Inexact and allowed to fire while the device is idle, but RTC does not wake a sleeping
        // device, so delivery can wait until it wakes. The stored row keeps the time only to the
        // minute.
        alarmManager?.setAndAllowWhileIdle(
            AlarmManager.RTC,
            updatedCalendar.timeInMillis,

            notificationPendingIntent
        )
    }

    ////////////////////This is the default brainy notification//////////////////////
    suspend fun createDefaultBrainyNotification(
        coachName: String,
        coachThumnail: String,
        activityId: Int,
        seriesId: Int
    ) {

        //get ready with all the stuff
        val calendar = Calendar.getInstance()
        // calendar and updatedCalendar are the same changed instance, so the row stored below from
        // calendar holds the computed alarm time, not the time of the call.
        val updatedCalendar = setAlarmTime(calendar, false)

        // Fixed placeholders are used: an empty image URL, zero counts and the name "Brainy". The
        // empty URL sends this row to the fixed-code branch of the cancel pass.
        val intent = buildIntent(
            currentStreakDay = "0",
            totalActivities = "0",
            coachImageUrl = "",
            activityId = activityId.toString(),
            activityName = "Brainy",
            seriesId = seriesId.toString(),
            activityType = "0",
            coachName = coachName,
        )

        //insert into room actually
        seriesNotificationSchedulerDao.insertReminder(
            SeriesNotificationReminder(
                coachImageUrl = "",
                activityId = activityId,
                activityName = "Brainy",
                currentDayOfNotification = 0,
                totalActivitiesInSeries = 0,
                numberOfDismisses = 0,
                alarmDate = calendar.get(Calendar.DATE),
                alarmMonth = calendar.get(Calendar.MONTH) + 1,
                alarmYear = calendar.get(Calendar.YEAR),
                alarmHours = calendar.get(Calendar.HOUR_OF_DAY),
                alarmMinutes = calendar.get(Calendar.MINUTE),
                isScheduled = 1,
                activityType = 0,
                seriesId = seriesId,
                coachName = coachName
            )
        )

        //schedule this bad boi
        intent.putExtra("isBrainyNotification", "1")
        // isBrainyNotification is added after buildIntent, so only this alarm's intent carries it.
        val notificationPendingIntent = PendingIntent.getBroadcast(
            context,
            activityId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )


        // Plain set is inexact and, unlike the other alarms here, is not marked to run while idle.
        // The cancel pass comes after this, so the existing scheduled rows are processed once the
        // new alarm is already registered.
        alarmManager?.set(
            AlarmManager.RTC,
            updatedCalendar.timeInMillis,

            notificationPendingIntent
        )

        //cancel old notifications
        cancelAlreadyScheduledNotification()
    }

    suspend fun deleteNotificationsOfAParticularSeries(seriesId: Int) {
        // Only rows are removed here; no alarm is cancelled for them.
        seriesNotificationSchedulerDao.deleteNotification(seriesId)
    }

    //returns a random notification copy (title, description, copy number)
    //for day, night or brainy notifications
    fun getNotificationCopy(
        isNightNotification: Boolean,
        coachName: String,
        isBrainyNotification: Boolean,
        context: Context,
        userName: String,
        dayNumber: Int,
    ): Triple<String, String, Int> {
        //get only the first name
        val firstName = kotlin.run {
            // Cuts userName at its first space: for "A B", firstName is "A". A name that starts
            // with a space gives "", and an empty name stays empty.
            userName.forEachIndexed { index, c ->
                if (c == ' ')
                    // return@run leaves only the run block with the prefix, not the whole
                    // function.
                    return@run userName.substring(0, index)
            }
            // Reached only when no space was found, so the whole name is used.
            userName
        }
        // The brainy flag wins over the night flag: both true give a recommendation copy, night
        // copies need night true and brainy false, and every other case gives a day copy. Every
        // string in the chosen list is formatted before random() picks one with equal odds. The
        // Int returned is the copy's 1-based place in its list. Day copies 3 and 4 use the full
        // userName, not firstName.
        if (isNightNotification || isBrainyNotification) {
            if (!isBrainyNotification) {
                //night notification
                return listOf(
                    Triple(
                        context.getString(R.string.seriesNotificationNightTitle1, coachName),
                        context.getString(R.string.seriesNotificationNightDesc1),
                        1
                    ),
                    Triple(
                        context.getString(R.string.seriesNotificationNightTitle2, firstName),
                        context.getString(R.string.seriesNotificationNightDesc2),
                        2
                    ),
                    Triple(
                        context.getString(R.string.seriesNotificationNightTitle3, firstName),
                        context.getString(R.string.seriesNotificationNightDesc3),
                        3
                    ),
                    Triple(
                        context.getString(R.string.seriesNotificationNightTitle4, coachName),
                        context.getString(R.string.seriesNotificationNightDesc4),
                        4
                    ),
                    Triple(
                        context.getString(R.string.seriesNotificationNightTitle5, coachName),
                        context.getString(R.string.seriesNotificationNightDesc5),
                        5
                    ),
                    Triple(
                        context.getString(R.string.seriesNotificationNightTitle6, coachName),
                        context.getString(R.string.seriesNotificationNightDesc6),
                        6
                    ),
                    Triple(
                        context.getString(R.string.seriesNotificationNightTitle7, coachName),
                        context.getString(R.string.seriesNotificationNightDesc7),
                        7
                    ),
                ).random()
            } else {
                //brainy series notification
                return listOf(
                    Triple(
                        context.getString(R.string.serieRecommendationTitle1),
                        context.getString(R.string.serieRecommendationDesc1, coachName),
                        1
                    ),
                    Triple(
                        context.getString(R.string.serieRecommendationTitle2, firstName),
                        context.getString(R.string.serieRecommendationDesc2, coachName),
                        2
                    ),
                    Triple(
                        context.getString(R.string.serieRecommendationTitle3, firstName),
                        context.getString(R.string.serieRecommendationDesc3, coachName),
                        3
                    ),
                    Triple(
                        context.getString(R.string.serieRecommendationTitle4, firstName),
                        context.getString(R.string.serieRecommendationDesc4, coachName),
                        4
                    ),
                    Triple(
                        context.getString(R.string.serieRecommendationTitle5, firstName),
                        context.getString(R.string.serieRecommendationDesc5, coachName),
                        5
                    ),
                ).random()
            }
        } else {
            //day notification
            return listOf(
                Triple(
                    context.getString(R.string.seriesNotificationDayTitle1),
                    context.getString(R.string.seriesNotificationDayDesc1, coachName),
                    1
                ),
                Triple(
                    context.getString(R.string.seriesNotificationDayTitle2, coachName),
                    context.getString(R.string.seriesNotificationDayDesc2),
                    2
                ),
                Triple(
                    context.getString(R.string.seriesNotificationDayTitle3, coachName),
                    context.getString(R.string.seriesNotificationDayDesc3, userName),
                    3
                ),
                Triple(
                    context.getString(R.string.seriesNotificationDayTitle4, coachName),
                    context.getString(R.string.seriesNotificationDayDesc4, userName, dayNumber),
                    4
                ),
                Triple(
                    context.getString(R.string.seriesNotificationDayTitle5, firstName),
                    context.getString(R.string.seriesNotificationDayDesc5, dayNumber),
                    5
                ),
                Triple(
                    context.getString(R.string.seriesNotificationDayTitle6, firstName),
                    context.getString(R.string.seriesNotificationDayDesc6),
                    6
                ),
                Triple(
                    context.getString(R.string.seriesNotificationDayTitle7, firstName),
                    context.getString(R.string.seriesNotificationDayDesc7),
                    7
                ),
            ).random()
        }
    }

    /**
     * Counts one more dismissal for the row with this activityId; when no row exists, nothing
     * happens.
     */
    suspend fun incrementTheDismissedCount(activityId: Int) {
        seriesNotificationSchedulerDao.getNotificationFromId(activityId)?.let {
            // A row with 0 earlier dismissals gets one more alarm. With 1 or more, the sum reaches
            // 2 and the row is only marked unscheduled, so this path re-sends each reminder at
            // most once.
            if (it.numberOfDismisses + 1 >= 2) {
                //mark this notification as not scheduled
                seriesNotificationSchedulerDao.updateNotification(
                    notification = it.copy(
                        isScheduled = 0,
                    )
                )

                // Leaves the let block, which also ends the method because nothing follows it.
                return@let
            }

            //get ready with all the stuff
            val calendar = Calendar.getInstance()
            // Passing true selects the same-day hour-23 time, or the next month's or year's first
            // day when today is the last one.
            val updatedCalendar = setAlarmTime(calendar, true)

            //save to the database
            seriesNotificationSchedulerDao.updateNotification(
                notification = it.copy(
                    alarmDate = updatedCalendar.get(Calendar.DATE),
                    alarmMonth = updatedCalendar.get(Calendar.MONTH) + 1,//because january is shown as 0, february as 1 respectively
                    alarmYear = updatedCalendar.get(Calendar.YEAR),
                    alarmHours = updatedCalendar.get(Calendar.HOUR_OF_DAY),
                    alarmMinutes = updatedCalendar.get(Calendar.MINUTE),
                    isScheduled = 1,
                    numberOfDismisses = it.numberOfDismisses + 1
                )
            )

            //create on the phone
            val intent = buildIntent(
                currentStreakDay = it.currentDayOfNotification.toString(),
                totalActivities = it.totalActivitiesInSeries.toString(),
                coachImageUrl = it.coachImageUrl,
                activityId = it.activityId.toString(),
                activityName = it.activityName,
                seriesId = it.seriesId.toString(),
                activityType = it.activityType.toString(),
                coachName = it.coachName ?: "",
                isSecondNotification = true
            )

            // FLAG_UPDATE_CURRENT writes the new extras into any still-existing PendingIntent with
            // the same code and receiver. Without it, that earlier PendingIntent, which holds
            // isSecondNotification "false", would be reused as it was.
            val notificationPendingIntent = PendingIntent.getBroadcast(
                context,
                activityId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Setting an alarm for a PendingIntent that already has one replaces the earlier
            // alarm, so only the re-sent time stays pending.
            alarmManager?.setAndAllowWhileIdle(
                AlarmManager.RTC,
                updatedCalendar.timeInMillis,
                notificationPendingIntent
            )
        }
    }

    //deletes coach reminders and cancels scheduled notifications if any coach reminder exists
    suspend fun isCoachNotificationScheduled(): Boolean {
        // Returns true whenever the DAO gives a non-null list, even an empty one. Every listed row
        // is deleted after the cancel pass.
        seriesNotificationSchedulerDao.getCoachReminderNotification()?.let {
            //cancel the notification as well
            cancelAlreadyScheduledNotification()

            //delete the reminder from db
            it.forEach {
                // Deletion comes after the cancel pass because that pass rebuilds intents from the
                // stored rows. The pass also marks series rows unscheduled and cancels their
                // alarms, not only coach reminders.
                seriesNotificationSchedulerDao.deleteNotification(it)
            }
            return true
        }
        return false
    }

    //checks if the given activity is a second notification
    suspend fun isSecondNotification(activityId: Int): Boolean =
        seriesNotificationSchedulerDao.getDetailsFromActivityId(activityId)?.let {
            // Only the first row is checked; a null or empty list, or an unscheduled first row,
            // gives false.
            if (it.isEmpty() || it[0].isScheduled == 0) return false
            // A scheduled row with exactly one dismissal is the state incrementTheDismissedCount
            // leaves after re-sending, so this is true for that re-sent alarm. Counts of 0 or 2
            // give false.
            return it[0].numberOfDismisses == 1
        } ?: false

    //checks if any series notification has been scheduled only
    suspend fun isSeriesNotificationScheduled(): Boolean =
        seriesNotificationSchedulerDao.getScheduledNotifications(isCoachReminder = 0) != null

    /**
     * Stores a coach reminder row stamped with the current time and isCoachReminder = 1, but sets
     * no alarm. scheduleCoachReminderNotification later reads this row, and returns early if none
     * was saved.
     */
    suspend fun saveCoachReminderNotification(
        coachImageUrl: String,
        activityId: Int,
        activityName: String,
        seriesId: Int,
        activityType: Int,
        coachName: String,
    ) {
        // Calendar.DAY_OF_MONTH and Calendar.DATE name the same field, so alarmDate here matches
        // the value the other writers store.
        val calendar = Calendar.getInstance()

        seriesNotificationSchedulerDao.insertReminder(
            SeriesNotificationReminder(
                coachImageUrl = coachImageUrl,
                activityId = activityId,
                activityName = activityName,
                currentDayOfNotification = 0,
                totalActivitiesInSeries = 0,
                numberOfDismisses = 0,
                alarmDate = calendar.get(Calendar.DAY_OF_MONTH),
                alarmMonth = calendar.get(Calendar.MONTH) + 1,
                alarmYear = calendar.get(Calendar.YEAR),
                alarmHours = calendar.get(Calendar.HOUR_OF_DAY),
                alarmMinutes = calendar.get(Calendar.MINUTE),
                isScheduled = 1,
                activityType = activityType,
                seriesId = seriesId,
                coachName = coachName,
                isCoachReminder = 1,
            )
        )
    }

    suspend fun scheduleCoachReminderNotification() {
        // Reads one coach reminder row; with none stored, the method returns without touching
        // alarms or rows.
        val reminder = seriesNotificationSchedulerDao.getScheduledNotifications(isCoachReminder = 1) ?: return
        val intent = buildIntent(
            currentStreakDay = reminder.currentDayOfNotification.toString(),
            totalActivities = reminder.totalActivitiesInSeries.toString(),
            coachImageUrl = reminder.coachImageUrl,
            activityId = reminder.activityId.toString(),
            activityName = reminder.activityName,
            seriesId = reminder.seriesId.toString(),
            activityType = reminder.activityType.toString(),
            coachName = reminder.coachName ?: "",
            isSecondNotification = false
        )
        // Only coach reminder alarms carry coachDropOff = "1". Since extras are not matched, this
        // alarm still shares the activityId code with any series alarm for the same activity.
        intent.putExtra("coachDropOff", "1")
        val pendingIntent: PendingIntent?

        pendingIntent = PendingIntent.getBroadcast(
            context,
            reminder.activityId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )


        // The row's alarm fields are restamped with this moment and the alarm is set for the same
        // moment, so it is due at once. isScheduled is left as stored.
        val calendar = Calendar.getInstance()

        //update the reminder
        seriesNotificationSchedulerDao.updateNotification(
            reminder.copy(
                alarmDate = calendar.get(Calendar.DAY_OF_MONTH),
                alarmMonth = calendar.get(Calendar.MONTH) + 1,
                alarmYear = calendar.get(Calendar.YEAR),
                alarmHours = calendar.get(Calendar.HOUR_OF_DAY),
                alarmMinutes = calendar.get(Calendar.MINUTE),
            )
        )

        // Exact and allowed while idle, but RTC does not wake a sleeping device, so delivery can
        // wait until it wakes.
        alarmManager?.setExactAndAllowWhileIdle(
            AlarmManager.RTC,
            calendar.timeInMillis,
            pendingIntent
        )
    }

    suspend fun schedulePendingSeriesNotifications() {
        // Re-registers the alarm for the single row the DAO returns, using its stored date and
        // time; a null result does nothing.
        seriesNotificationSchedulerDao.returnScheduledNotification()?.let {
            val intent = buildIntent(
                currentStreakDay = it.currentDayOfNotification.toString(),
                totalActivities = it.totalActivitiesInSeries.toString(),
                coachImageUrl = it.coachImageUrl,
                activityId = it.activityId.toString(),
                activityName = it.activityName,
                seriesId = it.seriesId.toString(),
                activityType = it.activityType.toString(),
                coachName = it.coachName ?: "",
                isSecondNotification = false
            )
            val pendingIntent: PendingIntent?

            pendingIntent = PendingIntent.getBroadcast(
                context,
                it.activityId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )


            val calendar = Calendar.getInstance()
            // Stored months are 1-based, so 1 is subtracted to return to Calendar's 0-based month.
            // Seconds and milliseconds are not set and keep the values from getInstance. A stored
            // time already past makes the alarm fire right away.
            calendar.set(it.alarmYear, it.alarmMonth - 1, it.alarmDate, it.alarmHours, it.alarmMinutes)

            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC,
                calendar.timeInMillis,
                pendingIntent
            )
        }
    }

    suspend fun toggleNotificationScheduling(activityId: Int) {
        //flip the scheduled state of the reminder
        seriesNotificationSchedulerDao.getNotificationFromId(activityId)?.let {
            // Flips isScheduled in the table only: 1 becomes 0 and any other value becomes 1. No
            // alarm is set or cancelled, and a missing row does nothing.
            seriesNotificationSchedulerDao.updateNotification(
                notification = it.copy(
                    isScheduled = if (it.isScheduled == 1) 0 else 1
                )
            )
        }
    }
}

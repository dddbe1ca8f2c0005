/*
 * Restores scheduled work after the device reboots: on a boot-completed broadcast it re-arms every
 * active stored reminder alarm, reschedules pending series notifications and enqueues the
 * streak-widget and product-health workers. Hilt fills the injected fields inside super.onReceive,
 * so that call must come before any field is used. The two rescheduling jobs run as independent
 * coroutines on the IO dispatcher, while worker enqueueing happens synchronously on the receiving
 * thread.
 */
package level.game.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import level.game.feature_reminder.domain.ReminderAlarmManager
import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.feature_today.data.ProductHealthWorker
import level.game.level_core.data.SeriesNotificaitonScheduler

@AndroidEntryPoint(BroadcastReceiver::class)
class RebootReceiver : Hilt_RebootReceiver() {
    @Inject
    lateinit var reminderAlarmManager: ReminderAlarmManager
    @Inject
    lateinit var seriesNotificaitonScheduler: SeriesNotificaitonScheduler
    /**
     * Coroutines launched here keep running on the IO dispatcher after onReceive has returned.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt's generated base class injects the @Inject fields here.
        super.onReceive(context, intent)
        // Any other action, or a null intent, does nothing.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            // Reschedule reminders
            scope.launch {
                // first() reads only the current list from the alarm flow and stops collecting,
                // and only alarms whose isAlarmActive is 1 are re-armed.
                reminderAlarmManager.allAlarms.first().filter {
                    it.isAlarmActive == 1
                }.forEach { data ->
                    val selectedTime = "${data.alarmHours}:${data.alarmMinute} ${data.amOrPm}"
                    val time = reminderAlarmManager.convertSelectedTimeToCalendar(selectedTime)
                    reminderAlarmManager.setAlarmAtExactTime(time, data.alarmId)
                }
            }
// Reschedule series notifications
            scope.launch {
                seriesNotificaitonScheduler.schedulePendingSeriesNotifications()
            }

// Enqueue background workers
            context?.let {
                StreakWidgetWorker.enqueue(it)
                ProductHealthWorker.enqueue(it)
            }
        }
    }
}

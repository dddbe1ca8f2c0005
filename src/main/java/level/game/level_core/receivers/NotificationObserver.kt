/*
 * Reacts to "dismiss" broadcasts for coach notifications by asking the injected scheduler to raise
 * the dismissed count of the activity named in the intent extras. The increment runs on an
 * IO-dispatcher coroutine from a scope the receiver keeps, so onReceive returns before it
 * completes.
 */
package level.game.level_core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import level.game.level_core.data.SeriesNotificaitonScheduler

@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationObserver : Hilt_NotificationObserver() {

    @Inject
    lateinit var seriesNotificationScheduler: SeriesNotificaitonScheduler

    // Coroutine scope for background processing
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt's generated base class injects seriesNotificationScheduler here, so this call must
        // come before any use of it.
        super.onReceive(context, intent)
        // Check if the intent contains the dismiss action
        if (intent?.action != null) {
            if ("dismiss".equals(intent.action)) {
                // Retrieve notification extras
                val isCoachNotification = intent.getStringExtra("isCoachNotification")
                // Any non-empty value passes, including "false".
                if (!isCoachNotification.isNullOrEmpty()) {
                    val activityId = intent.getStringExtra("activityId")

                    // Ensure activityId is present
                    if (!activityId.isNullOrEmpty()) {

                        // For a non-numeric id such as "abc", toInt throws inside the coroutine
                        // rather than in onReceive.
                        coroutineScope.launch {

                            // Increment the dismissed count in the seriesNotificationScheduler
                            seriesNotificationScheduler.incrementTheDismissedCount(activityId.toInt())
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows a full-screen alarm that turns the display on over the lock screen and asks for the
 * keyguard to be dismissed. It then renders ReminderAlarmScreen with the label and message taken
 * from the launching intent's extras. A receiver registered at runtime watches screen on/off. When
 * the screen goes off, it broadcasts the stop-alarm action with the alarm id to
 * ReminderNotificationBroadcastReceiver, which is the same broadcast the screen's own button
 * sends. The receiver is registered in onCreate and unregistered in onDestroy, and onNewIntent
 * replaces the stored extras.
 */
package level.game.feature_reminder.presentation

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import level.game.feature_reminder.data.ReminderNotificationBroadcastReceiver

class ReminderAlarmActivity : ComponentActivity() {

    /**
     * Holds the extras of the latest intent. It is null when the activity was launched without
     * extras, and in that case no alarm screen is drawn.
     */
    private var alarmDetails: Bundle? = null

    /**
     * A missing bundle or key gives an empty string, so the screen always gets non-null text.
     */
    private val label: String
        get() = alarmDetails?.getString("ReminderAlarmLabel") ?: ""
    private val message: String
        get() = alarmDetails?.getString("ReminderAlarmMessage") ?: ""

    // this broadcast receiver shuts off the reminder when screen goes off
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only ACTION_SCREEN_OFF has a branch. ACTION_SCREEN_ON is in the filter too, but it
            // matches nothing and does nothing.
            when (intent.action?.run { this }) {
                Intent.ACTION_SCREEN_OFF -> {
                    val stopServiceIntent = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
                    stopServiceIntent.action = "level.game.ActionStopAlarm"
                    stopServiceIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

                    // Bundle.getInt yields 0 when the key is absent. The value is read when the
                    // broadcast arrives, so it follows any bundle swapped in by onNewIntent.
                    stopServiceIntent.putExtra("ReminderAlarmID", alarmDetails?.getInt("ReminderAlarmID"))
                    context.sendBroadcast(stopServiceIntent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // From Android 8.1 these activity methods are used. Older versions fall back to the
        // equivalent window flags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                // Set the screen to turn on when the activity is launched. This will only have effect if the activity is visible to the user and the device was locked by the call of setShowWhenLocked(boolean).
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        // Show this window above the keyguard. This setting does not take away the security of the keyguard, but instead shows the window before the user has dismissed the keyguard.
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            )
        }

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }

        // From Android 13 the export flag is passed explicitly. Earlier versions use the overload
        // that takes no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(broadcastReceiver, intentFilter, RECEIVER_EXPORTED)
        else
            registerReceiver(broadcastReceiver, intentFilter)

        // put all the extra values from intent into our bundle
        alarmDetails = intent?.extras

        (getSystemService(KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this, null)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }

        // Together with enableEdgeToEdge, this lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        @Suppress("DEPRECATION") setContent {

            val context = LocalContext.current

            // The main activity class is resolved by name with Class.forName. The intent carries
            // the extra widget=widget.
            val intent = Intent(context, Class.forName("level.game.MainActivity")).apply {
                putExtra("widget", "widget")
            }

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background
            ) {
                // Without extras the Surface stays empty, because the screen needs the bundle for
                // its label, message and id.
                alarmDetails?.let {
                    // The callback first sends the stop-alarm broadcast with the alarm id, then
                    // opens the main activity.
                    ReminderAlarmScreen(
                        alarmDetails = it,
                        startActivity = {
                            val stopServiceIntent = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
                            stopServiceIntent.action = "level.game.ActionStopAlarm"
                            stopServiceIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

                            stopServiceIntent.putExtra("ReminderAlarmID", alarmDetails?.getInt("ReminderAlarmID"))
                            context.sendBroadcast(stopServiceIntent)
                            startActivity(intent)
                        },
                        label = label,
                        message = message
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration in onCreate. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Called when activity been resumed but was already created.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A relaunch of the existing instance replaces the bundle, so later stop broadcasts and
        // the label and message getters use the newest alarm's extras.
        alarmDetails = intent?.extras
    }
}

/*
 * Starts the media player service as a foreground service with a start-playing action, but only
 * when the stored preferences report the app in the foreground; otherwise nothing is started.
 * Start failures are caught on both branches of an SDK version check.
 */
package level.game.utils

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.data.DataPreferencesManager

fun startService(context: Context) {

    val dataPreferencesManager = DataPreferencesManager(context)
    val serviceIntent = Intent(context, MediaPlayerService::class.java)
    serviceIntent.action = "START_PLAYING"

    val currentIntent = serviceIntent.extras
    currentIntent?.let { serviceIntent.putExtras(it) }

    // Failures to start the service are caught and ignored
    val throwable: Throwable? = if (Build.VERSION.SDK_INT >= 31) {
        try {
            if (dataPreferencesManager.isAppInForeground()) {
                ContextCompat.startForegroundService(context, serviceIntent)
            }
            null
        } catch (e: ForegroundServiceStartNotAllowedException) {
            e
        } catch (e: RuntimeException) {
            e
        }
    } else {
        try {
            if (dataPreferencesManager.isAppInForeground()) {
                ContextCompat.startForegroundService(context, serviceIntent)
            }
            null
        } catch (e: RuntimeException) {
            e
        } catch (e: Exception) {
            e
        }
    }
}

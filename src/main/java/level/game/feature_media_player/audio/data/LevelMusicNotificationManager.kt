/*
 * Creates the player's notification channel and, when a MediaSessionService starts, attaches a
 * PlayerNotificationManager to the shared ExoPlayer. It then moves the service to the foreground.
 * The channel is created in init, so its id already exists before startNotificationService uses
 * it. Each start detaches the previous PlayerNotificationManager before building a new one, so
 * only the newest one follows the player. The player notification and the foreground notification
 * share NOTIFICATION_ID.
 */
package level.game.feature_media_player.audio.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import androidx.core.app.NotificationCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import level.game.level_resources.R

const val NOTIFICATION_CHANNEL_ID = "3"
private const val NOTIFICATION_CHANNEL_NAME = "MusicPlayer"
const val NOTIFICATION_ID = 1

/**
 * The media player's notification: the player's title, artist and artwork with its controls, and the
 * foreground notification that keeps MediaPlayerService running while it plays.
 */
class LevelMusicNotificationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val exoPlayer: ExoPlayer
) {
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!
    @OptIn(UnstableApi::class)
    private var playerNotificationManager: PlayerNotificationManager? = null

    init {
        // IMPORTANCE_LOW makes notifications on this channel silent.
        notificationManager.createNotificationChannel(
            NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
        )
    }

    @OptIn(UnstableApi::class)
    fun startNotificationService(mediaSessionService: MediaSessionService, mediaSession: MediaSession) {
        // The old manager would otherwise keep updating the notification. On the first call it is
        // null, and this does nothing.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = PlayerNotificationManager.Builder(context, NOTIFICATION_ID, NOTIFICATION_CHANNEL_ID)
            .setMediaDescriptionAdapter(LevelNotificationAdapter(context, mediaSession.sessionActivity))
            .setSmallIconResourceId(R.drawable.level_logo)
            .build()
            .apply {
                // Linking the platform session token lets system media controls act on the same
                // session.
                setMediaSessionToken(mediaSession.platformToken)
                setUseRewindActionInCompactView(true)
                setUseFastForwardActionInCompactView(true)
                setPriority(NotificationCompat.PRIORITY_LOW)
                setPlayer(exoPlayer)
            }
        val notification = Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setSmallIcon(R.drawable.level_logo)
            .build()
        // startForeground requires a notification. This minimal one uses the same id the player
        // notification posts under, so the richer notification replaces it.
        mediaSessionService.startForeground(NOTIFICATION_ID, notification)
    }
}

/*
 * A media3 session service hands its injected MediaSession to media controllers and gives
 * in-process callers the service itself through a local binder. Every start command posts the
 * playback notification. It then either points the session's tap target at the app's launch intent
 * or tears playback down. A sleep timer is a coroutine job on the main dispatcher, and `timer`
 * holds the chosen AudioStoppageTime while one is set. Destroy, task removal and the stop action
 * all cancel that job, clear `timer` and stop the player. updateMediaStoppage reuses the listener
 * stored by the latest scheduleMediaStoppage call, so it needs that call to have run first.
 */
package level.game.feature_media_player.audio.data

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.level_core.domain.AudioStoppageTime

@AndroidEntryPoint(MediaSessionService::class)
class MediaPlayerService : Hilt_MediaPlayerService() {

    @Inject
    lateinit var mediaSession: MediaSession

    @Inject
    lateinit var levelPlayerListener: LevelPlayerListener

    @Inject
    lateinit var notificationManager: LevelMusicNotificationManager

    /**
     * Returned from onBind to any caller that is not a session controller, so that caller can
     * reach this service through getService.
     */
    private val binder = LocalMediaBinder()

    /**
     * Holds the pending sleep-timer choice, and is null whenever no stoppage is scheduled.
     */
    private val timer = MutableStateFlow<AudioStoppageTime?>(null)

    /**
     * The delayed stop runs on the main thread, where it touches the player.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds at most one pending stoppage; scheduling a new one cancels the previous job first.
     */
    private var job: Job? = null

    inner class LocalMediaBinder : Binder() {
        fun getService(): MediaPlayerService = this@MediaPlayerService
    }

    /**
     * The superclass bind handling still runs; session controllers receive the session binder,
     * other callers receive the local binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        val sessionBinder = super.onBind(intent)
        // Controllers bind with the SERVICE_INTERFACE action. Any other action, or a null intent,
        // gets the local binder.
        if (intent?.action == MediaSessionService.SERVICE_INTERFACE) return sessionBinder
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaSession.release()
        // The player is only rewound and stopped when it is not idle, so an idle player is left as
        // it is.
        if (mediaSession.player.playbackState != Player.STATE_IDLE) {
            mediaSession.player.seekTo(0)
            mediaSession.player.playWhenReady = false
            mediaSession.player.stop()
        }

        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        // Cancels any running sleep timer and clears its value, so nothing fires after the service
        // is gone.
        job?.let { if(it.isActive) job?.cancel() }
        timer.value = null
    }

    @OptIn(UnstableApi::class)
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
        return mediaSession
    }

    @OptIn(UnstableApi::class)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs for every start command before the action is checked, so even a null intent posts
        // the notification.
        notificationManager.startNotificationService(this, mediaSession)

        if (intent != null) {
            if(intent.action == "START_PLAYING"){
                //start playing
                super.onStartCommand(intent, flags, startId)
                // opens the app when the notification is tapped
                val i = packageManager.getLaunchIntentForPackage(packageName)
                // With request code 0 and FLAG_UPDATE_CURRENT, repeated starts reuse a single
                // pending intent and refresh its extras.
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                mediaSession.setSessionActivity(pendingIntent)
            }else if(intent.action == "STOP_PLAYING_MEDITATION"){

                // Any exception here is swallowed, so the method still returns START_NOT_STICKY.
                try {
                    notificationManager.startNotificationService(this, mediaSession)
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    stopSelf()
                    mediaSession.release()
                    if (mediaSession.player.playbackState != Player.STATE_IDLE) {
                        mediaSession.player.seekTo(0)
                        mediaSession.player.playWhenReady = false
                        mediaSession.player.stop()
                    }
                    job?.let { if(it.isActive) job?.cancel() }
                    timer.value = null

                }catch (e: Exception) {
                    // errors while stopping are ignored
                }
            }
        }

        // The system does not recreate the service on its own after killing it.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        job?.let { if(it.isActive) job?.cancel() }
        timer.value = null
        // Resets the listener's player state before the session is released and the player
        // stopped.
        levelPlayerListener.resetPlayer()
        mediaSession.release()
        if (mediaSession.player.playbackState != Player.STATE_IDLE) {
            mediaSession.player.seekTo(0)
            mediaSession.player.playWhenReady = false
            mediaSession.player.stop()
        }
    }

    // starts a timer that stops playback after the chosen time, or cancels it
    fun scheduleMediaStoppage(
        audioStoppageTime: AudioStoppageTime,
        mediaEndListener: () -> Unit,
        cancelTimer: Boolean = false
    ) {
        // Stored before the branch, so a cancel call also replaces the listener that
        // updateMediaStoppage will use.
        lastMediaEndListener = mediaEndListener
        if(!cancelTimer) {
            timer.value = audioStoppageTime

            // The values are milliseconds; for example, TEN_MINUTES gives 1000 * 60 * 10 = 600000.
            val delay = when (audioStoppageTime) {
                AudioStoppageTime.FIVE_MINUTES -> 1000 * 60 * 5
                AudioStoppageTime.TEN_MINUTES -> 1000 * 60 * 10
                AudioStoppageTime.FIFTEEN_MINUTES -> 1000 * 60 * 15
                AudioStoppageTime.TWENTY_MINUTES -> 1000 * 60 * 20
            }
            // Cancels the previous job so that only the latest stoppage time fires.
            if (job != null) job?.let { if (it.isActive) it.cancel() }
            job = scope.launch {
                delay(delay.toLong())
                // If playback is paused when the delay ends, the job finishes without stopping
                // anything or calling the listener.
                if (mediaSession.player.isPlaying && mediaSession != null) {
                    // Throws CancellationException if the job was cancelled after the delay, which
                    // skips the stop.
                    ensureActive()
                    //stop because the player is still on
                    mediaSession.release()
                    mediaSession.player.stop()
                    mediaEndListener()
                }
            }
        }else{
            // On cancel, audioStoppageTime is ignored.
            job?.cancel()
            timer.value = null
        }
    }

    /**
     * A no-op until scheduleMediaStoppage first stores a listener.
     */
    private var lastMediaEndListener: () -> Unit = {}

    /** A new stoppage time for the running timer, ending with the listener it was scheduled with. */
    fun updateMediaStoppage(audioStoppageTime: AudioStoppageTime) = scheduleMediaStoppage(audioStoppageTime, lastMediaEndListener)

    /** Drops the pending sleep timer. */
    fun stopWork() {
        job?.cancel()
        timer.value = null
    }

    /**
     * Removes the notification only; the service keeps running until stopService or stopSelf.
     */
    fun stopNotification() = stopForeground(Service.STOP_FOREGROUND_REMOVE)

    fun pauseSong() = mediaSession.player.pause()

    fun stopService() = stopSelf()
}

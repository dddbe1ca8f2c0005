/*
 * Prepares a video for playback on the view model and queues it on the player. When a player view
 * is given, it stores the workout details, and for activity type "1" it also sets up a CastPlayer
 * once the shared CastContext arrives. It then records the activity fields and keeps the URL in
 * saved state. It queues a downloaded copy if one exists on disk and the remote URL otherwise.
 * State observation starts only after the item is queued.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import android.net.Uri
import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import java.io.File
import java.util.concurrent.Executor
import level.game.level_core.extensions.removeSpecialChars

internal fun VideoPlayerViewModel.addVideoUrl(
    isFromDownloads: Boolean,
    playerView: PlayerView?,
    currActivityCat: String,
    currActivityName: String,
    currCoachName: String,
    currActivityType: String,
    context: Context,
    currActivityId: String,
    url: String,
    currActivityXp: String,
    imFrom: String,
    subSection: String,
    castButton: MediaRouteButton?,
) {
    // This only ever sets the flag, so a true value from an earlier call stays in place.
    if (isFromDownloads) {
        isPlayingFromDownloads = true
    }

    // Without a player view, the category, name and coach keep their earlier values, and no cast
    // setup happens.
    playerView?.let {
        currentWorkoutCategory = currActivityCat
        currentWorkoutName = currActivityName
        currentCoachName = currCoachName

        if (currActivityType == "1") {
            // The CastContext arrives asynchronously, and the executor starts a new thread for
            // each task, so castPlayer may be assigned after this function returns.
            val castContextTask = CastContext.getSharedInstance(context, Executor { Thread(it).start() })

            castContextTask.addOnSuccessListener { castContext ->
                this@addVideoUrl.castContext = castContext
                castPlayer = CastPlayer(this@addVideoUrl.castContext)
                initCastPlayer()
            }
            castContextTask.addOnFailureListener {
            }
        }
    }

    val bodyDir = File(context.getExternalFilesDir("LevelApp"), "Body")
    val downloadLocation = bodyDir.absolutePath
    val formatted = removeSpecialChars(currActivityName)

    // Prefer a previously downloaded copy of the video when one exists
    val localVideoUrl = "$downloadLocation/${formatted}_${currActivityId}.mp4"
    val isLocalFileAvailable = File(localVideoUrl).exists()

    // This stores the remote URL even when the local file is the one that plays.
    currentPlayingVideoUrl = url
    activityXp = currActivityXp
    activityId = currActivityId
    activityType = currActivityType
    this.imFrom = imFrom
    this.subSection = subSection

    castButton?.let { CastButtonFactory.setUpMediaRouteButton(context, it) }

    savedStateHandle["videoUrl"] = url

    // An existing local file is queued as a file URI, and otherwise the remote URL is streamed.
    playerListener.addMediaItem(
        MediaItem.fromUri(
            if (isLocalFileAvailable) Uri.fromFile(File(localVideoUrl)).toString() else url
        )
    )
    startObservingState()
}

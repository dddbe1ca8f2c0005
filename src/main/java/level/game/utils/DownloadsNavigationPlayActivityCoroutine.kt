/*
 * Starts playback of a downloaded activity. It sends a StartPlaying event to the music view model,
 * logs a Start analytics event, loads the activity into the audio view model and then starts the
 * service. These steps run in that order, and only when the state holds an activity.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationPlayActivityCoroutine(
    private val activityToPlay: State<ActivityResponse>,
    private val musicViewModel: MusicViewModel,
    private val downloadsViewModel: DownloadsViewModel,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel,
    private val context: android.content.Context,
) {
    /**
     * Declared suspend, so callers must run it inside a coroutine.
     */
    suspend operator fun invoke() {
        var act: ActivityResponse? = activityToPlay.value
        act?.let {
            // The music passed here is read from downloadsViewModel.activityToPlay with !!, so it
            // must be non-null when this runs, whatever act holds. It is sent with an empty
            // activityId and with loadPlaylist false.
            musicViewModel.onEvent(
                MusicScreenEvents.StartPlaying(
                    activityId = "",
                    music = downloadsViewModel.activityToPlay.value!!,
                    loadPlaylist = false,
                    startPlayer = DownloadsNavigationEmptyListCallback
                )
            )
            eventHelper.activityEvent(
                act.coachName ?: "",
                "Music",
                EventHelper.ActivityAction.Start,
                "My Download",
                "Music",
                "${act.id}",
                "${act.name}",
                "${act.activityUrl}",
                act.category ?: "",
                "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                "",
                ""
            )
            audioPlayerViewModel.loadActivityData(
                activityResponse = act,
                context = context,
                isFromDownloads = true,
                _imFrom = "My Download",
                _subSection = "Music",
            )
            // The service is started last, after the audio data has been loaded.
            startService(context)
        }
    }
}

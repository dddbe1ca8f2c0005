/*
 * Loads a list of activities into the audio player from its first item. It logs a "Music" Start
 * event for that item and then starts the playback service.
 */
package level.game.utils

import android.content.Context
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class FirstActivityPlaylistLoader(
    private val audioPlayerViewModel: AudioViewModel,
    private val imFrom: String,
    private val subSection: String,
    private val eventHelper: EventHelper,
    private val context: Context
) : (List<ActivityResponse>) -> Unit {
    override fun invoke(list: List<ActivityResponse>) {
        audioPlayerViewModel.loadPlaylist(
            _imFrom = imFrom,
            _subSection = subSection,
            musics = list,
            firstItemPosition = 0
        )
        // The list must not be empty: list[0] throws on an empty list, after loadPlaylist has
        // already run.
        val activity = list[0]
        // The duration is sent as truncated minutes: 59 seconds gives "0" and 120 gives "2".
        eventHelper.activityEvent(
            activity.coachName ?: "",
            "Music",
            EventHelper.ActivityAction.Start,
            imFrom,
            subSection,
            activity.id.toString(),
            activity.name ?: "",
            activity.activityUrl ?: "",
            activity.category ?: "",
            TimeUnit.SECONDS.toMinutes(list[0].timeInSeconds?.toLong() ?: 0).toString(),
            "",
            ""
        )
        // The service starts last, after the playlist and the event.
        startService(context)
    }
}

/*
 * Loads a list of activities into the audio player, starting at the item whose id matches
 * activityId. It then logs a "Music" Start event for that item and starts the playback service. An
 * instance serves as a callback that takes a list.
 */
package level.game.utils

import android.content.Context
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class ActivityPlaylistLoader(
    private val audioPlayerViewModel: AudioViewModel,
    private val imFrom: String,
    private val subSection: String,
    private val eventHelper: EventHelper,
    private val context: Context,
    private val activityId: String,
) : (List<ActivityResponse>) -> Unit {
    override fun invoke(list: List<ActivityResponse>) {
        // indexOfFirst gives -1 when no id matches, and that value goes to loadPlaylist unchanged.
        val startIndex = list.indexOfFirst { it.id.toString() == activityId }
        audioPlayerViewModel.loadPlaylist(
            _imFrom = imFrom,
            _subSection = subSection,
            musics = list,
            firstItemPosition = startIndex
        )

        // If nothing matches, every event field falls back to an empty string and the duration to
        // "0".
        val selectedActivity = list.firstOrNull { it.id.toString() == activityId }
        // The duration is sent as whole minutes, truncated: a timeInSeconds of 150 becomes "2".
        eventHelper.activityEvent(
            selectedActivity?.coachName ?: "",
            "Music",
            EventHelper.ActivityAction.Start,
            imFrom,
            subSection,
            selectedActivity?.id?.toString() ?: "",
            selectedActivity?.name ?: "",
            selectedActivity?.activityUrl ?: "",
            selectedActivity?.category ?: "",
            TimeUnit.SECONDS.toMinutes(selectedActivity?.timeInSeconds?.toLong() ?: 0).toString(),
            "",
            ""
        )
        // The service starts only after the playlist is loaded and the event is logged.
        startService(context)
    }
}

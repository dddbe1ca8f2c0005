/*
 * Logs a music-change analytics event for the track the music screen state marks as playing, and
 * does nothing if none is. Any track field that is null is sent as an empty string.
 */
package level.game.utils

import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.data.EventHelper

internal class LogCurrentMusicChange(
    private val musicState: State<MusicScreenState>,
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val audioPlayerViewModel: AudioViewModel,
) : () -> Unit {
    override fun invoke() {
        // The state is read at call time, so the event describes the track playing now, not one
        // from when this object was built.
        val response = musicState.value.currentPlayedMusic
        if (response != null) {
            // Both durations use whole minutes, truncated: 150 seconds becomes 2, so audioDuration
            // is "2" and audioPlayed is progress times 2; a null length gives 0 for both.
            eventHelper.musicChangeEvent(
                coachName = response.coachName.orEmpty(),
                screenName = "Music",
                imFrom = imFrom,
                subSection = subSection,
                musicId = response.id.toString(),
                musicName = response.name.orEmpty(),
                musicUrl = response.activityUrl.orEmpty(),
                musicCategory = response.category.orEmpty(),
                audioDuration = TimeUnit.SECONDS.toMinutes(
                    response.timeInSeconds?.toLong() ?: 0
                ).toString(),
                audioPlayed = (audioPlayerViewModel.progress * TimeUnit.SECONDS.toMinutes(
                    response.timeInSeconds?.toLong() ?: 0,
                )).toString(),
                progress = audioPlayerViewModel.progress.toString(),
            )
        }
    }
}

/*
 * Logs an analytics music-change event for the music currently playing in the downloads screen.
 * Missing text fields become empty strings, and the screen, source and sub-section labels are
 * fixed values. If nothing is playing, nothing is logged.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationMusicChangeEvent(
    private val musicState: State<MusicScreenState>,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        var act: ActivityResponse? = musicState.value.currentPlayedMusic
        act?.let {
            // Duration is whole minutes, truncated: timeInSeconds 150 gives "2", and null gives
            // "0". audioPlayed multiplies the player's progress by those truncated minutes, so
            // progress 0.5 on a 150-second track reports half of 2 minutes rather than half of
            // 2.5.
            eventHelper.musicChangeEvent(
                coachName = act.coachName ?: "",
                screenName = "Music",
                imFrom = "My Download",
                subSection = "Music",
                musicId = "${act.id}",
                musicName = act.name ?: "",
                musicUrl = act.activityUrl ?: "",
                musicCategory = act.category ?: "",
                audioDuration = "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                audioPlayed = "${
                    audioPlayerViewModel.progress.times(
                        java.util.concurrent.TimeUnit.SECONDS.toMinutes(
                            act.timeInSeconds?.toLong() ?: 0
                        )
                    )
                }",
                progress = "${audioPlayerViewModel.progress}"
            )
        }
    }
}

/*
 * Sends a music-change analytics event for the mini-player's current track, including its duration
 * and how far playback has gone.
 */
package level.game.utils

import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.data.EventHelper

/**
 * Fires the analytics event for the music currently shown in the mini-player.
 */
class MiniPlayerTrackingAction(
    private val musicState: State<MusicScreenState>,
    private val eventHelper: EventHelper,
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent when no music is current. Null text fields become empty strings, and a
        // null duration becomes 0. toMinutes truncates to whole minutes, so 150 seconds gives 2.
        // The listened value is player progress times those minutes, so progress 0.5 gives 1.0.
        musicState.value.currentPlayedMusic?.let { music ->
            eventHelper.musicChangeEvent(
                music.coachName ?: "",
                "Music",
                "Mini-player",
                "",
                music.id.toString(),
                music.name ?: "",
                music.activityUrl ?: "",
                music.category ?: "",
                TimeUnit.SECONDS.toMinutes(
                    music.timeInSeconds?.toLong() ?: 0
                ).toString(),
                (audioPlayerViewModel.progress *
                        TimeUnit.SECONDS.toMinutes(
                            music.timeInSeconds?.toLong() ?: 0
                        )).toString(),
                audioPlayerViewModel.progress.toString()
            )
        }
    }
}

/*
 * Suspendable effect that runs only when the screen opened with no activity id and no category
 * while the audio player has a selected track. It then points the music screen's current track at
 * that selected track. It compares track names to see whether the screen is out of date. If so, it
 * finds the matching category activity by id and sends an update event.
 */
package level.game.utils

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel

internal class CategoryMusicSync(
    private val activityId: String?,
    private val musicCategory: String?,
    private val audioPlayerViewModel: AudioViewModel,
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activityId.isNullOrEmpty() &&
            musicCategory.isNullOrEmpty() &&
            audioPlayerViewModel.currentSelectedAudio.trackName.isNotEmpty()
        ) {
            if (musicState.value.currentPlayedMusic?.name !=
                audioPlayerViewModel.currentSelectedAudio.trackName
            ) {
                // Matching here uses the id as text, not the name; if no category activity
                // matches, nothing is sent and the screen keeps its current track.
                val response =
                    musicState.value.categoryActivities.firstOrNull { response ->
                        response.id.toString() == audioPlayerViewModel.currentSelectedAudio.trackId
                    }
                if (response != null) {
                    musicViewModel.onEvent(
                        MusicScreenEvents.UpdateCurrentPlayingMusic(
                            music = response,
                        )
                    )
                }
            }
        }
    }
}

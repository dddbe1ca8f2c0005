/*
 * Entry effect for the music player screen. It first asks the audio player whether something is
 * already playing. It then starts playback from a given activity id, from a given category, or
 * from both, since both branches run when both inputs are non-empty. Starting the player is handed
 * to ActivityPlaylistLoader or FirstActivityPlaylistLoader, which reach the music view model
 * inside its start events.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class MusicEntryEffect(
    private val audioPlayerViewModel: AudioViewModel,
    private val activityId: String?,
    private val musicViewModel: MusicViewModel,
    private val musicCategory: String?,
    private val musicState: State<MusicScreenState>,
    private val imFrom: String,
    private val subSection: String,
    private val eventHelper: EventHelper,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        audioPlayerViewModel.checkifAlreadyPlaying(
            AlreadyPlayingCallback(
                musicViewModel = musicViewModel,
                audioPlayerViewModel = audioPlayerViewModel,
            )
        )

        // A null current track becomes the text "null", so a non-empty id starts playback when
        // nothing is playing; the same id already playing is skipped.
        if (!activityId.isNullOrEmpty() &&
            musicState.value.currentPlayedMusic?.id.toString() != activityId
        ) {
            // A default-constructed ActivityResponse goes in as the music; the id is passed
            // separately in activityId.
            val response = ActivityResponse()
            musicViewModel.onEvent(
                MusicScreenEvents.StartPlaying(
                    activityId = activityId,
                    music = response,
                    loadPlaylist = true,
                    startPlayer = ActivityPlaylistLoader(
                        audioPlayerViewModel = audioPlayerViewModel,
                        imFrom = imFrom,
                        subSection = subSection,
                        eventHelper = eventHelper,
                        context = context,
                        activityId = activityId,
                    ),
                )
            )
        }

        // Decoding throws IllegalArgumentException on text that is not valid Base64, and this
        // method does not catch it.
        if (!musicCategory.isNullOrEmpty()) {
            // The category arrives Base64-encoded
            val base64Decoded =
                String(Base64.getDecoder().decode(musicCategory), Charsets.UTF_8)
            musicViewModel.onEvent(
                MusicScreenEvents.StartPlayingFromCategories(
                    category = base64Decoded,
                    startPlaying = FirstActivityPlaylistLoader(

                        audioPlayerViewModel = audioPlayerViewModel,
                        imFrom = imFrom,
                        subSection = subSection,
                        eventHelper = eventHelper,
                        context = context,
                    ),
                )
            )
        }
    }
}

/**
 * Runs when a track is already playing on entry: the music screen marks that track, found by id
 * among its category activities, as the one playing.
 */
internal class AlreadyPlayingCallback(
    private val musicViewModel: MusicViewModel,
    private val audioPlayerViewModel: AudioViewModel,
) : () -> Unit {
    /**
     * If no category activity has the selected track's id, no event is sent.
     */
    override fun invoke() {
        musicViewModel.musicScreenState.value.categoryActivities
            .firstOrNull { it.id.toString() == audioPlayerViewModel.currentSelectedAudio.trackId }
            ?.let { musicViewModel.onEvent(MusicScreenEvents.UpdateCurrentPlayingMusic(it)) }
    }
}

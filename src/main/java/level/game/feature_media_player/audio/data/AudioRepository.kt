/*
 * Keeps the player's tracks in a singleton: a track list that each setAudioList call replaces, and
 * one current track held in Compose state. Each setter builds Track values, through toTrack() or
 * the Track constructor, and returns what it just stored. getTracks returns the live list itself,
 * so a result taken earlier changes on the next setAudioList call.
 */
package level.game.feature_media_player.audio.data

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import level.game.level_core.domain.ActivityResponse

@Singleton
class AudioRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val trackList = mutableListOf<Track>()

    private val _singleAudioItem: MutableState<Track> =
        mutableStateOf(Track())

    fun getTracks(): List<Track> = trackList

    // Set item list
    fun setAudioList(musics: List<ActivityResponse>): List<Track> {
        // Clearing first makes each call replace the previous tracks rather than append to them.
        trackList.clear()
        trackList.addAll(musics.map { it.toTrack() })
        Log.d("AudioRepository", "setAudioList: $trackList")
        return trackList
    }

    // Set single item
    fun setSingleAudioItem(
        activityResponse: ActivityResponse,
        isFromDownloads: Boolean = false
    ): Track {
        // The Boolean is stored as an Int flag, so true becomes 1 and false becomes 0.
        _singleAudioItem.value = activityResponse.toTrack().copy(
            isFromDownloads = if (isFromDownloads) 1 else 0
        )
        return _singleAudioItem.value
    }

    // Set single item
    fun setOfflineAudioItem(
        activityUrl: String,
        imageUrl: String,
        title: String,
        id: String
    ): Track {
        // Only these four fields come from the arguments, and the rest keep their Track defaults.
        _singleAudioItem.value = Track(
            trackId = id,
            trackName = title,
            trackUrl = activityUrl,
            trackImageUrl = imageUrl
        )
        return _singleAudioItem.value
    }
}

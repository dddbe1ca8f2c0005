/*
 * Defines the closed set of actions the music screen can send to its handler, each subtype
 * carrying the data and callbacks that action needs; because the interface is sealed, an
 * exhaustive when expression over it stops compiling until a new subtype is handled.
 */
package level.game.feature_music.presentation

import android.content.Context
import level.game.level_core.domain.ActivityResponse

sealed interface MusicScreenEvents {
    data class OnMusicCategoryChanged(val category: String): MusicScreenEvents
    data class CheckIfActivityIsFavorite(val musicId: Int): MusicScreenEvents
    data class GetActivitiesFromCategory(val category: String): MusicScreenEvents
    /**
     * startPlayer lets the handler pass a list of ActivityResponse back to the caller; the event
     * itself carries no list.
     */
    data class StartPlaying(
        val activityId: String = "",
        val music: ActivityResponse,
        val loadPlaylist: Boolean,
        val startPlayer: (List<ActivityResponse>)-> Unit
    ): MusicScreenEvents

    data class StartPlayingFromCategories(
        val category: String,
        val startPlaying: (List<ActivityResponse>)-> Unit
    ): MusicScreenEvents
    data class OnSearchTextChanged(val searchQuery: String): MusicScreenEvents
    data class OnCurrentRecommendationChanged(val index: Int): MusicScreenEvents
    data object LoadMusicList: MusicScreenEvents
    data object HideBottomPLayer: MusicScreenEvents
    data class UpdateCurrentPlayingMusic(val music: ActivityResponse): MusicScreenEvents
    data class UpdateLastPlayedActivity(val activityId: String): MusicScreenEvents
    data class ShareMusic(val context: Context): MusicScreenEvents
    data class OnFavoriteToggle(val music: ActivityResponse): MusicScreenEvents
    /**
     * Three callbacks report outcomes back to the caller, two of them with the remaining download
     * count.
     */
    data class OnDownloadMusic(
        val music: ActivityResponse,
        val context: Context,
        val onLimitExhausted: (downloadsLeft: Int)-> Unit,
        val onFirstDownload: (downloadsLeft: Int)-> Unit,
        val notAPremiumUser: ()-> Unit
    ): MusicScreenEvents
    data class StartDownloadImmediately(
        val music: ActivityResponse,
        val context: Context
    ): MusicScreenEvents
    /**
     * activityResponse defaults to null, so this event can be sent with only a Context.
     */
    data class OnDeleteCLicked(
        val context: Context,
        val activityResponse: ActivityResponse? = null
    ): MusicScreenEvents
}

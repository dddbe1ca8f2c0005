/*
 * Holds the music screen's data as one immutable value: loading and player-visibility flags,
 * activities grouped by category name, the playing, recommended and trending items, playlists, and
 * download progress per string key. As a data class, it is changed by building a new state with
 * copy and only the changed fields.
 */
package level.game.feature_music.presentation

import level.game.feature_music.data.MusicPlaylistItem
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.CategoryDetails
import level.game.level_core.data.ContinuedCategory
import level.game.level_core.domain.ActivityResponse

/**
 * Every field has a default (false, an empty string or collection, null, or NotDownloaded), so
 * MusicScreenState() is a complete empty starting state that needs no arguments.
 */
data class MusicScreenState(
    val isLoading: Boolean = false,
    val categoryToMusicMap: Map<String,List<ActivityResponse>> = emptyMap(),
    val selectedCategory:String = "",
    val selectedCategoryUrl:String = "",
    val currentPlayedMusic: ActivityResponse? = null,
    val isCurrentActivityFavorite: Boolean = false,
    val currentActivityDownloadProgress: DownloadProgress = DownloadProgress.NotDownloaded,
    val recommendActivities:List<ActivityResponse> = emptyList(),
    val currentRecommendedActivity: ActivityResponse? = null,
    val incompletePlaylists: List<ContinuedCategory> =  emptyList(),
    val categoryActivities: List<ActivityResponse> = emptyList(),
    val currentTrendingItem: CategoryDetails? = null,
    val activitiesForTrendingItem: List<ActivityResponse> = emptyList(),
    val categories:List<String> = emptyList(),
    val playlists: List<MusicPlaylistItem> = emptyList(),
    val isBottomPlayerHidden: Boolean = false,
    val downloadProgressMap: Map<String, DownloadProgress> = emptyMap()
)

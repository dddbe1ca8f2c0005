/*
 * Holds the state of the music screen and turns each screen event into coroutine work on
 * viewModelScope. Events arrive through onEvent, which either updates the single MusicScreenState
 * flow through copy-based updates or hands the work to helper actions that receive this view
 * model. Category fetches go through getActivitiesForCategory, which signs the query as a JWT
 * before calling the repository. Playback, favorite and download state for the current track are
 * kept in the same state object, while the playlist, a favorites map and last-played music live in
 * separate fields.
 */
package level.game.feature_music.presentation

import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_music.domain.MusicRepo
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.ActivityDataRepository
import level.game.level_core.data.CategoryItems
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Hilt supplies every constructor dependency; they are internal so that helper actions in this
 * module, which receive the view model, can reach them.
 */
@HiltViewModel
class MusicViewModel @Inject constructor(
    internal val eventHelper: EventHelper,
    internal val musicRepo: MusicRepo,
    internal val jwtBuilder: JwtBuilder,
    internal val activityFavoriteUseCase: ActivityFavoriteUseCase,
    internal val downloadHelper: DownloadHelper,
    internal val activityDataRepository: ActivityDataRepository,
    internal val urlShareHelper: UrlShareHelper,
    internal val dataPreferencesManager: DataPreferencesManager
) : ViewModel() {
    /**
     * Starts as a default ActivityResponse and is public and mutable, so anything holding the view
     * model can replace it.
     */
    val lastPlayedMusic = MutableStateFlow(level.game.level_core.domain.ActivityResponse())
    /**
     * Every field of the screen state is changed only through copy inside update, so concurrent
     * coroutines each apply their change to the latest value.
     */
    internal val _musicScreenState = MutableStateFlow(MusicScreenState())

    val musicScreenState = _musicScreenState.asStateFlow()

    /**
     * mutableSetOf keeps insertion order, so first() is the earliest added activity, and an
     * activity equal to one already present is not added again.
     */
    val currentlyPlayingPlaylist: MutableSet<ActivityResponse> = mutableSetOf()

    val musicIdToDownloadStateMap = mutableMapOf<Int, DownloadProgress>()

    /**
     * A Compose snapshot map, so composables reading an id's entry recompose when OnFavoriteToggle
     * writes it.
     */
    val trendingItemsFavoriteMap = mutableStateMapOf<Int, Boolean>()


    /**
     * Returns null on any non-success status, and callers then leave categoryActivities unchanged.
     */
    internal suspend fun getActivitiesForCategory(category: String): CategoryItems? {
        // The category and an activity type of 3 are encoded into the JWT instead of being sent as
        // separate parameters.
        val queryParameters = mapOf(
            "category" to category,
            "activity_type" to 3
        )
        val jwtToken =
            jwtBuilder.createJwt(queryParameters)
        val response = musicRepo.getCategoryDetails(jwtToken)
        return when (response.status) {
            // On success the data is asserted non-null and returned as it is.
            Status.SUCCESS -> response.data!!

            else -> null
        }
    }

    internal fun updateCurrentPlayingMusicState(music: ActivityResponse?) {
        // A null track is ignored, so the screen keeps showing the previous track.
        if (music == null) return
        // Runs in its own coroutine, so callers return before the favorite and download fields are
        // filled in.
        viewModelScope.launch {
            // The favorite flag is written before currentPlayedMusic, so for a moment it can
            // belong to the new track while the old one is still shown.
            _musicScreenState.update { currentState ->
                currentState.copy(
                    isCurrentActivityFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                        music.id.toString(),
                        3
                    )
                )
            }
            val downloadState =
                downloadHelper.getInitialDownloadState(music.id)
            // Any non-null stored download state counts as a finished download; there is no
            // in-between progress here.
            _musicScreenState.update { currentState ->
                currentState.copy(
                    currentPlayedMusic = music,
                    currentActivityDownloadProgress = if (downloadState != null) DownloadProgress.DownloadFinished else DownloadProgress.NotDownloaded
                )
            }
        }
    }

    fun onEvent(event: MusicScreenEvents) {
        when (event) {
            is MusicScreenEvents.LoadMusicList -> {
                // The six loaders are child coroutines of this launch and run concurrently, so
                // their results reach the state in no fixed order.
                viewModelScope.launch {
                    launch { loadMusicPlaylists() }
                    launch { loadTopRecommendations() }
                    launch { loadHighlightedActivity() }
                    launch { loadIncompletePlaylists() }
                    // LoadCategories is invoked with this view model and the child coroutine's
                    // scope.
                    launch { LoadCategories(this@MusicViewModel)(this) }
                    launch { loadLastPlayedMusic() }
                }
            }

            is MusicScreenEvents.GetActivitiesFromCategory -> {
                viewModelScope.launch {
                    // Fetches through getActivitiesForCategory, so a failed request leaves the
                    // earlier categoryActivities in place.
                    val activities = getActivitiesForCategory(event.category)
                    activities?.let {
                        _musicScreenState.update { currentState ->
                            currentState.copy(
                                categoryActivities = activities.data
                            )
                        }
                    }
                    // This runs even when the fetch fails, adding whatever categoryActivities
                    // already holds. The set drops equal items and is cleared only when playback
                    // starts from a category, so until then the playlist grows across categories.
                    currentlyPlayingPlaylist.addAll(_musicScreenState.value.categoryActivities)
                }
            }

            is MusicScreenEvents.OnMusicCategoryChanged -> {
                viewModelScope.launch {
                    val jwtToken = jwtBuilder.createJwt(emptyMap())
                }
            }

            is MusicScreenEvents.OnSearchTextChanged -> {
                viewModelScope.launch {
                    val jwtToken = jwtBuilder.createJwt(emptyMap())
                }
            }

            is MusicScreenEvents.UpdateCurrentPlayingMusic -> {
                viewModelScope.launch {
                    // currentPlayedMusic is set here right away, and
                    // updateCurrentPlayingMusicState then sets it again together with the favorite
                    // and download fields.
                    _musicScreenState.update { currentState ->
                        currentState.copy(
                            currentPlayedMusic = event.music
                        )
                    }
                    Log.d("MusicViewModel updatecurrent", "UpdateCurrentPlayingMusic: ${event.music}")
                    updateCurrentPlayingMusicState(event.music)
                }
            }

            is MusicScreenEvents.StartPlaying -> {
                viewModelScope.launch {
                    // StartPlayingAction receives the event, this view model and the launched
                    // coroutine's scope.
                    StartPlayingAction(event, this@MusicViewModel)(this)
                }
            }

            is MusicScreenEvents.StartPlayingFromCategories -> {
                viewModelScope.launch {
                    // Nothing happens when the fetch fails or returns an empty list, and the
                    // playlist is then left as it was.
                    val category = getActivitiesForCategory(event.category)
                    category?.let {
                        _musicScreenState.update { currentState ->
                            currentState.copy(
                                categoryActivities = category.data
                            )
                        }
                        if (_musicScreenState.value.categoryActivities.isNotEmpty()) {
                            // Clearing first makes the playlist hold only this category, in its
                            // fetched order without duplicates, unlike GetActivitiesFromCategory,
                            // which only adds to it.
                            currentlyPlayingPlaylist.clear()
                            currentlyPlayingPlaylist.addAll(_musicScreenState.value.categoryActivities)
                            updateCurrentPlayingMusicState(
                                currentlyPlayingPlaylist.first()
                            )
                            Log.d("MusicViewModel", "StartPlayingFromCategories: ${currentlyPlayingPlaylist.first()}")
                            // toList passes a copy, so later changes to the set do not change the
                            // list handed to the player.
                            event.startPlaying(currentlyPlayingPlaylist.toList())

                        }
                    }
                }

            }

            is MusicScreenEvents.OnDownloadMusic -> {
                viewModelScope.launch {
                    // Exactly one of four outcomes is handled, and only CanDownload starts a
                    // download.
                    val downloadResponse = downloadHelper.getCanDownloadResponse()
                    Log.d("MusicViewModel", "OnDownloadMusic: $downloadResponse")
                    when (downloadResponse) {
                        is DownloadAvailabilityOptions.CanDownload -> {
                            // collect suspends this coroutine until the download flow completes,
                            // applying every emitted progress value in turn.
                            downloadHelper.startDownload(
                                event.music, "Mind", event.context
                            ).collect { dn ->
                                _musicScreenState.update { currentState ->
                                    // only for current id that matches the current playing music not all
                                    val newMap = currentState.downloadProgressMap.toMutableMap()
                                    // The key is the current track's id followed by "3", so id 42
                                    // becomes "423", whatever track event.music names.
                                    newMap[currentState.currentPlayedMusic?.id!!.toString().plus(
                                        "3"
                                    )] = dn
                                    currentState.copy(downloadProgressMap = newMap, currentActivityDownloadProgress = dn
                                    )
                                }
                            }
                        }

                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            // The count from the availability response is passed straight to the
                            // screen's callback.
                            event.onLimitExhausted(downloadResponse.count)
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.onFirstDownload(downloadResponse.count)
                        }

                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.notAPremiumUser()
                        }
                    }
                }
            }

            is MusicScreenEvents.OnDeleteCLicked -> {
                viewModelScope.launch {
                    // Deletion is delegated to DeleteDownloadAction, which receives the event and
                    // this view model.
                    DeleteDownloadAction(event, this@MusicViewModel)()
                }
            }

            is MusicScreenEvents.StartDownloadImmediately -> {
                viewModelScope.launch {
                    // Starts the download without asking getCanDownloadResponse first, so none of
                    // the availability callbacks run.
                    downloadHelper.startDownload(
                        event.music, "Mind", event.context
                    ).collect {
                        _musicScreenState.update { currentState ->
                            // only for current id that matches the current playing music not all
                            val newMap = currentState.downloadProgressMap.toMutableMap()
                            // Built with a string template, so with no current track the key is
                            // "null3" rather than an error.
                            newMap["${currentState.currentPlayedMusic?.id}3"] =
                                it
                            currentState.copy(downloadProgressMap = newMap, currentActivityDownloadProgress = it
                            )
                        }
                    }
                }
            }

            is MusicScreenEvents.CheckIfActivityIsFavorite -> {
                // Sets the flag from the given id, which need not be the current track.
                viewModelScope.launch {
                    _musicScreenState.update { currentState ->
                        currentState.copy(
                            isCurrentActivityFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                                event.musicId.toString(),
                                3
                            )
                        )
                    }
                }

            }

            is MusicScreenEvents.OnFavoriteToggle -> {
                viewModelScope.launch {
                    // The use case returns the new favorite state after toggling, and the
                    // activity's own activityType is sent instead of a fixed 3.
                    val isFav = activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        event.music.id.toString(),
                        event.music.activityType.toString()
                    )
                    // The returned state is stored both in the screen state and in
                    // trendingItemsFavoriteMap under the same id.
                    _musicScreenState.update { currentState ->
                        currentState.copy(
                            isCurrentActivityFavorite = isFav

                        )
                    }
                    trendingItemsFavoriteMap[event.music.id] = isFav
                }
            }

            is MusicScreenEvents.OnCurrentRecommendationChanged -> viewModelScope.launch {
                // The event index counts from 1, so index 1 picks recommendActivities[0].
                _musicScreenState.update {
                    it.copy(
                        currentRecommendedActivity = _musicScreenState.value.recommendActivities[event.index - 1]
                    )
                }
            }

            MusicScreenEvents.HideBottomPLayer -> {
                viewModelScope.launch {
                    // No event in this view model sets the flag back to false.
                    _musicScreenState.update {
                        it.copy(
                            isBottomPlayerHidden = true
                        )
                    }
                }
            }

            is MusicScreenEvents.UpdateLastPlayedActivity -> {
                viewModelScope.launch {
                    // updateLastPlayedMusic receives the event and this view model.
                    updateLastPlayedMusic(event, this@MusicViewModel)
                }
            }

            is MusicScreenEvents.ShareMusic -> {
                viewModelScope.launch {
                    // Sharing happens only while a track is current, and a null category is sent
                    // as an empty one.
                    _musicScreenState.value.currentPlayedMusic?.let { music ->
                        urlShareHelper.shareActivityLink(
                            3,
                            music.category.orEmpty(),
                            music.id.toString()
                        )
                    }
                }
            }
        }
    }
}

/*
 * Holds and updates the UI state for the body section's main list, single workout and workout
 * series screens, driven by events sent to onEvent. Handlers that fetch from BodyRepo build a JWT
 * from a small claim map, await the response, and copy data into one of three state flows only
 * when the status is SUCCESS. Download progress is kept twice: per activity id in downloadStateMap
 * and for the opened workout in the single workout state. StartSingleWorkoutDownload, and
 * StartDownloadImmediately without an activity, read the opened workout from that state, so
 * GetSingleWorkoutData or LoadSingleWorkoutDataOffline must have set it first.
 */
package level.game.feature_body.presentation

import android.content.Context

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import level.game.feature_body.domain.BodyRepo
import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.feature_body.use_cases.GetAllWorkoutsUseCase
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.WorkoutResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Hilt supplies every constructor dependency; the internal ones stay reachable from module code
 * such as the loader classes launched in LoadData, which receive this instance.
 */
@HiltViewModel
class BodySectionViewModel @Inject constructor(
    internal val getAllWorkoutsUseCase: GetAllWorkoutsUseCase,
    internal val bodyRepo: BodyRepo,
    internal val jwtBuilder: JwtBuilder,
    internal val favoriteUseCase: ActivityFavoriteUseCase,
    internal val downloadHelper: DownloadHelper,
    internal val dndModeEnabler: DndModeChecker,
    private val urlShareHelper: UrlShareHelper,
    internal val eventHelper: EventHelper,
    internal val preferencesManager: DataPreferencesManager
) : ViewModel() {

    /**
     * Per-section loading flags in a snapshot state map so Compose recomposes on change;
     * LoadBodyStats sets WorkoutStatCard true before the stats request and false after it whatever
     * the status.
     */
    val sectionsLoadingState = mutableStateMapOf<PageSections, Boolean>()

    /**
     * Liked flag per activity id for series items, filled by updateSeriesActivitiesLikedState and
     * flipped at once by OnSeriesItemLikeToggled; a missing id reads as not liked.
     */
    val seriesDetailsItemLikedMap = mutableStateMapOf<Int, Boolean>()
    /**
     * The mutable flows are internal so module code can write them, while screens collect the
     * read-only views declared beside each one.
     */
    internal val _singleWorkoutScreenState =
        MutableStateFlow(SingleWorkoutScreenState())
    val singleWorkoutScreenState = _singleWorkoutScreenState.asStateFlow()
    internal val _seriesWorkoutScreenState = MutableStateFlow(WorkoutSeriesScreenState())
    val seriesWorkoutScreenState = _seriesWorkoutScreenState.asStateFlow()
    internal val _bodyMainScreenState = MutableStateFlow(BodyMainScreenState())
    val bodySectionState = _bodyMainScreenState.asStateFlow()

    /**
     * Last known download progress per activity id, written for every progress value a download
     * emits and on deletion, and read back by handleSingleWorkoutLoaded when a workout is opened
     * again.
     */
    val downloadStateMap = mutableStateMapOf<Int, DownloadProgress>()

    /**
     * Branches that touch the network, favorites or downloads run in viewModelScope coroutines, so
     * this call returns before they finish and they are cancelled when the view model is cleared.
     */
    fun onEvent(event: BodySectionEvents) {
        when (event) {
            is BodySectionEvents.OnUrlShared -> {
                viewModelScope.launch {
                    // The first argument is the same activity type literal that the workout
                    // requests put in their JWT claims.
                    urlShareHelper.shareActivityLink(1, event.category, event.id, event.isSeries)
                }
            }

            is BodySectionEvents.DndModeToggled -> {
                // Only user taps are logged, so a toggle triggered by the code itself is not
                // counted as a button click.
                if (event.calledByUser) {
                    eventHelper.buttonClickedEvent(
                        "DND",
                        "Workout Details",
                        if (event.toggledTo) "On" else "off"
                    )
                }
                // Turning on needs the DND permission; without it the flags stay as they were and
                // the caller's onGivePermission is invoked, and nothing here retries after the
                // grant.
                if (event.toggledTo) {
                    if (dndModeEnabler.isDndPermissionGiven()) {
                        dndModeEnabler.turnOnSilentMode()
                        // Both detail screens get the same flag so the single workout and series
                        // screens show the same switch position.
                        _singleWorkoutScreenState.update { it.copy(isDndModeOn = true) }
                        _seriesWorkoutScreenState.update { it.copy(isDndModeOn = true) }
                    } else {
                        event.onGivePermission()
                    }
                } else {
                    // Turning off needs no permission check and clears the flag on both screens.
                    dndModeEnabler.turnOffSilentMode()
                    _singleWorkoutScreenState.update { it.copy(isDndModeOn = false) }
                    _seriesWorkoutScreenState.update { it.copy(isDndModeOn = false) }
                }
            }

            is BodySectionEvents.ToggleSingleActivityCard -> {
                // Tapping the expanded card collapses it, any other card gets expanded
                if (_singleWorkoutScreenState.value.currentlyExpandedWorkoutItem == event.item) {
                    _singleWorkoutScreenState.update { it.copy(currentlyExpandedWorkoutItem = null) }
                } else {
                    _singleWorkoutScreenState.update { it.copy(currentlyExpandedWorkoutItem = event.item) }
                }
            }

            is BodySectionEvents.OnSelectState -> {
                // The filtered list replaces allWorkouts in the same update as the selected state;
                // a null result clears the list instead of keeping the old one.
                viewModelScope.launch {
                    _bodyMainScreenState.update {
                        it.copy(
                            selectedState = event.state,
                            allWorkouts = getAllWorkoutsUseCase.getWorkoutsListFilteredByExperience(
                                event.state
                            ) ?: emptyList()
                        )
                    }
                }
            }

            is BodySectionEvents.ToggleFavorite -> {
                viewModelScope.launch {
                    toggleFavorite(this@BodySectionViewModel, event)
                }
            }

            is BodySectionEvents.LoadSingleWorkoutDataOffline -> {
                // Offline data has no server wrapper: the activity is wrapped with a null first
                // constructor argument, and isLoading, favourite and download state are left
                // untouched.
                _singleWorkoutScreenState.update {
                    it.copy(singleWorkoutData = WorkoutResponse(null, event.activity))
                }
            }

            is BodySectionEvents.GetSingleWorkoutData -> {
                viewModelScope.launch {
                    // isLoading is set before the request and cleared after it on every status, so
                    // a failed fetch keeps the previous singleWorkoutData and hides the spinner.
                    _singleWorkoutScreenState.update { it.copy(isLoading = true) }
                    // The request is described only by this token, which carries the activity type
                    // and the workout id as claims.
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "activity_type" to "1",
                            "activity_id" to event.workoutId
                        )
                    )
                    val response = bodyRepo.getWorkoutDataById(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            _singleWorkoutScreenState.update {
                                it.copy(singleWorkoutData = response.data!!.data)
                            }
                        }

                        else -> Unit
                    }
                    _singleWorkoutScreenState.update { it.copy(isLoading = false) }
                    // Both follow-ups start only after the fetch has finished, as children of this
                    // coroutine, and run independently; the auto DND dialog is offered even when
                    // the fetch failed.
                    launch { refreshSingleWorkoutState() }
                    launch {
                        handleSingleWorkoutLoaded(event)
                    }

                }
                // The favourite lookup runs in its own coroutine alongside the fetch, so
                // isFavourite may arrive before or after the workout data.
                viewModelScope.launch {
                    _singleWorkoutScreenState.update {
                        it.copy(isFavourite = favoriteUseCase.checkIfActivityIsFavorite(event.workoutId, 1))
                    }
                }
            }

            is BodySectionEvents.OnSelectCategory -> {
                // selectedCategory changes only on success, so after a failed request the previous
                // category, its items and banner stay selected.
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "category" to event.category
                        )
                    )
                    val response = bodyRepo.getCategoriesWorkouts(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            _bodyMainScreenState.update {
                                it.copy(
                                    selectedCategory = event.category,
                                    selectedCategoriesItems = response.data!!.activities,
                                    selectedCategoryBanner = response.data!!.categoryCover
                                )
                            }
                        }

                        else -> {

                        }
                    }

                }
            }

            is BodySectionEvents.LoadData -> {
                viewModelScope.launch {
                    // The first list always uses this fixed experience filter; a null result
                    // leaves allWorkouts as it was, unlike OnSelectState, which clears it.
                    val experienceLevel = "5"
                    getAllWorkoutsUseCase.getWorkoutsListFilteredByExperience(experienceLevel)?.let { workouts ->
                        _bodyMainScreenState.update { it.copy(allWorkouts = workouts) }
                    }


                    // The four section loaders start only after the workout list step and then run
                    // concurrently, each given this view model to write its own part of the state.
                    launch { HighlightedActivityLoader(this@BodySectionViewModel).load() }
                    launch { PreviouslyPlayedWorkoutsLoader(this@BodySectionViewModel).load() }
                    launch { TopRecommendationsLoader(this@BodySectionViewModel).load() }
                    launch { WorkoutCategoriesLoader(this@BodySectionViewModel).load() }
                }
            }

            is BodySectionEvents.OnBlogShared -> {
                viewModelScope.launch {
                    urlShareHelper.shareBlogLink(
                        event.data.blogUrl,
                        event.data.blogTitle,
                        event.data.blogThumbnailUrl
                    )
                }
            }

            is BodySectionEvents.LoadSeriesData -> {
                // Normal navigation passes a series id directly; the deeplink path fetches the
                // workout first and continues with its seriesId.
                if (!event.isFromDeeplink) {
                    viewModelScope.launch {
                        _seriesWorkoutScreenState.update { it.copy(isLoading = true) }
                        // loadSeriesData suspends through the series request, so isLoading stays
                        // true until it returns.
                        loadSeriesData(event.seriesId)
                        _seriesWorkoutScreenState.update { it.copy(isLoading = false) }
                    }
                } else {

                    viewModelScope.launch {
                        _seriesWorkoutScreenState.update { it.copy(isLoading = true) }

                        // A deeplink carries a workout id, the series is looked up through the workout
                        val jwt = jwtBuilder.createJwt(
                            mapOf(
                                "activity_type" to "1",
                                "activity_id" to event.seriesId
                            )
                        )
                        val response = bodyRepo.getWorkoutDataById(jwt)
                        when (response.status) {
                            Status.SUCCESS -> {
                                // If the workout or its seriesId is null, nothing is loaded and
                                // the screen only leaves the loading state with its previous data.
                                response.data!!.data.workout?.let {
                                    it.seriesId?.let {
                                        loadSeriesData(it.toString())
                                    }
                                }
                            }

                            else -> Unit
                        }
                        _seriesWorkoutScreenState.update { it.copy(isLoading = false) }
                    }
                }
            }

            is BodySectionEvents.ResetState -> {
                // Resets every field of the main state to its default value, so the main screen
                // needs LoadData and the other load events again to refill it.
                _bodyMainScreenState.update { BodyMainScreenState() }
            }

            is BodySectionEvents.DismissAutoDndDialog -> {
                // Hides the dialog on both detail screens; only neverShowAgain persists the
                // choice, which refreshSingleWorkoutState reads on the next workout load.
                _singleWorkoutScreenState.update { it.copy(isAutoDndDialogVisible = false) }
                _seriesWorkoutScreenState.update { it.copy(isAutoDndDialogVisible = false) }
                if (event.neverShowAgain)
                    preferencesManager.setAutoDndDialogDismissedForever(true)

            }

            is BodySectionEvents.OnSeriesItemLikeToggled -> {
                viewModelScope.launch {
                    // The current value is read before flipping: an id not yet in the map reads
                    // false, the event is logged as Add Favourite, the map becomes true and the
                    // added toast shows, all before the store call.
                    val isLiked = seriesDetailsItemLikedMap[event.activityId.toInt()] ?: false
                    eventHelper.buttonClickedEvent(
                        if (isLiked) "Remove Favourite" else "Add Favourite",
                        "Workout Details",
                        if (event.isDropDown) "Drop Down" else ""
                    )
                    seriesDetailsItemLikedMap[event.activityId.toInt()] = !(isLiked)
                    val toastText =
                        if (isLiked) "Workout removed from favorites" else "Workout added to favorites"
                    event.showToast(toastText)

                    // The map and toast have already changed; the outcome of this call does not
                    // feed back into the map.
                    favoriteUseCase.addOrRemoveActivityFromFavorites(
                        event.activityId,
                        "1"
                    )

                }
            }

            is BodySectionEvents.LoadBodyStats -> {
                viewModelScope.launch {
                    sectionsLoadingState[PageSections.WorkoutStatCard] = true
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "activity_type" to 1
                        ),
                    )
                    val response = bodyRepo.getActivityStats(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            _bodyMainScreenState.update {
                                // A successful response replaces bodyWeeklyStats; any other status
                                // keeps the last stats shown.
                                it.copy(bodyWeeklyStats = response.data!!)
                            }
                        }

                        else -> {

                        }
                    }
                    sectionsLoadingState[PageSections.WorkoutStatCard] = false
                }
            }

            is BodySectionEvents.StartDownloadFromSeries -> {
                // The click is logged before availability is checked, so downloads that end up
                // refused are logged too.
                eventHelper.buttonClickedEvent(
                    "Download",
                    "Workout",
                    if (event.isDropDown) "Drop Down" else ""
                )

                viewModelScope.launch {
                    // LimitExhausted and MonthlyUserFirstDownload are rebuilt with the same count
                    // and handed to the caller's callback, NotAPremiumUser is passed as is, only
                    // CanDownload starts a download, and any other option does nothing.
                    val downloadPermission = downloadHelper.getCanDownloadResponse()
                    when (downloadPermission) {
                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.LimitExhausted(
                                    count = downloadPermission.count
                                )
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.MonthlyUserFirstDownload(
                                    count = downloadPermission.count
                                )
                            )
                        }

                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
                        }

                        is DownloadAvailabilityOptions.CanDownload -> {
                            // The series path downloads the activity carried by the event, not the
                            // opened single workout.
                            startDownload(
                                context = event.context,
                                activityResponse = event.activityToDownload
                            )
                        }

                        else -> {}
                    }
                }
            }

            is BodySectionEvents.StartSingleWorkoutDownload -> {
                eventHelper.buttonClickedEvent(
                    "Download",
                    "Workout"
                )
                viewModelScope.launch {
                    val downloadPermission = downloadHelper.getCanDownloadResponse()
                    when (downloadPermission) {
                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.LimitExhausted(
                                    count = downloadPermission.count
                                )
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.MonthlyUserFirstDownload(
                                    count = downloadPermission.count
                                )
                            )
                        }

                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
                        }

                        is DownloadAvailabilityOptions.CanDownload -> {
                            // Downloads the opened workout, so singleWorkoutData and its workout
                            // must be set or the !! throws.
                            startDownload(
                                context = event.context,
                                activityResponse = _singleWorkoutScreenState.value.singleWorkoutData!!.workout!!
                            )
                        }

                        else -> {}
                    }
                }
            }

            is BodySectionEvents.StartDownloadImmediately -> {
                // Starts without asking downloadHelper for availability; with no activity in the
                // event it falls back to the opened workout, with the same non-null requirement.
                eventHelper.buttonClickedEvent(
                    "Download",
                    "Workout"
                )
                event.activityToDownload?.let {
                    startDownload(
                        context = event.context,
                        activityResponse = it
                    )
                } ?: run {
                    startDownload(
                        context = event.context,
                        activityResponse = _singleWorkoutScreenState.value.singleWorkoutData!!.workout!!
                    )
                }


            }

            is BodySectionEvents.DeleteSingleWorkout -> {
                viewModelScope.launch {
                    // A null name becomes an empty string, and the module label matches the one
                    // startDownload passes.
                    downloadHelper.deleteDownloadedActivity(
                        event.activity.id,
                        event.activity.name ?: "",
                        event.context,
                        "Body"
                    )
                    // The opened workout state and the per-id map are both reset, so reopening
                    // this workout through handleSingleWorkoutLoaded shows it as not downloaded.
                    _singleWorkoutScreenState.update {
                        it.copy(downloadState = DownloadProgress.NotDownloaded)
                    }
                    downloadStateMap[event.activity.id] = DownloadProgress.NotDownloaded

                }
            }
        }
    }

    /**
     * Non-success statuses are dropped; on success applySeriesData receives the scope, this view
     * model, the response and the id to fill the series state.
     */
    private suspend fun loadSeriesData(seriesId: String) {
        val jwt = jwtBuilder.createJwt(mapOf("series_id" to seriesId))
        val response = bodyRepo.getSeriesData(jwt)
        when (response.status) {
            Status.SUCCESS -> {
                applySeriesData(viewModelScope, this, response, seriesId)
            }

            else -> {}
        }
    }

    /**
     * Each download runs in its own coroutine and this returns at once; every emitted progress
     * goes to downloadStateMap under the activity id and also to the single workout downloadState,
     * even for a download started from a series list.
     */
    private fun startDownload(context: Context, activityResponse: ActivityResponse) {
        viewModelScope.launch {
            downloadHelper.startDownload(activityResponse, "Body", context).collect { progress ->
                downloadStateMap[activityResponse.id] = progress
                _singleWorkoutScreenState.update { it.copy(downloadState = progress) }
            }
        }
    }

    /**
     * Queries the favourite store once per activity in sequence, so n activities mean n lookups;
     * ids are passed as strings for the lookup and stored as Int keys.
     */
    internal suspend fun updateSeriesActivitiesLikedState(activities: List<ActivityResponse>) {
        for (activity in activities) {
            seriesDetailsItemLikedMap[activity.id] =
                favoriteUseCase.checkIfActivityIsFavorite(activity.id.toString(), 1)
        }
    }

    /**
     * Returns early when no workout is loaded; otherwise flips isFavourite at once, treating null
     * as not favourite, then asks the store to add or remove the workout.
     */
    private suspend fun toggleFavorite() {
        val workout = _singleWorkoutScreenState.value.singleWorkoutData?.workout ?: return
        val isFavourite = _singleWorkoutScreenState.value.isFavourite == true
        _singleWorkoutScreenState.update { it.copy(isFavourite = !isFavourite) }
        favoriteUseCase.addOrRemoveActivityFromFavorites(workout.id.toString(), "1")
    }

    // Offers the auto DND dialog unless the user dismissed it for good
    private fun refreshSingleWorkoutState() {
        val dismissedForever = preferencesManager.isAutoDndDialogDismissedForever()
        _singleWorkoutScreenState.update { it.copy(isAutoDndDialogVisible = !dismissedForever) }
    }

    // Shows the known download state of the opened workout
    private fun handleSingleWorkoutLoaded(event: BodySectionEvents.GetSingleWorkoutData) {
        // Returns without change when the id is not numeric or has no recorded state, so for id
        // "42" with no map entry downloadState keeps its current value.
        val downloadState = event.workoutId.toIntOrNull()?.let { downloadStateMap[it] } ?: return
        _singleWorkoutScreenState.update { it.copy(downloadState = downloadState) }
    }

    // A completed activity changes what the body tab shows: its state is cleared so that the next
    // visit loads the workouts and stats again
    fun refreshActivities() = onEvent(BodySectionEvents.ResetState)
}

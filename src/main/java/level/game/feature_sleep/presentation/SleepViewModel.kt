/*
 * Backs the sleep screens: it loads single sleep activities, series, story lists and languages,
 * and handles favourites, sharing, timers and offline downloads, all driven through the onEvent
 * dispatcher. Most events run in viewModelScope and fold their result into one of two immutable
 * state flows by copy inside update, so concurrent coroutines never overwrite each other's fields.
 * activityToPlay mirrors the last loaded single activity and is what URL sharing reads. Downloads
 * go through startDownload, which streams progress into singleSleepDownloadState.
 * StartSingleSleepActivityDownload needs singleSleepItem to be set first, normally by a successful
 * LoadSingleSleep.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_sleep.domain.SleepRepo
import level.game.level_core.constants.Constants
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.constants.IncrementBlogEnum
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Hilt supplies every dependency; savedStateHandle is only used to back currentTimer, so it is not
 * stored as a field.
 */
@HiltViewModel
class SleepViewModel@Inject constructor(internal val sleepRepo: SleepRepo,
                                        internal val jwtBuilder: JwtBuilder,
                                        private val downloadHelper: DownloadHelper,
                                        internal val activityFavoriteUseCase: ActivityFavoriteUseCase,
                                        internal val urlShareHelper: UrlShareHelper,
                                        savedStateHandle: SavedStateHandle
): ViewModel() {

    /**
     * Holds the activity last loaded by LoadSingleSleep; Reset sets it back to null, and
     * OnUrlShared does nothing while it is null.
     */
    val activityToPlay = MutableStateFlow<ActivityResponse?>(null)

    /**
     * Compose snapshot map keyed by page section, so the UI can observe each section's loading
     * flag separately.
     */
    val sectionsLoadingMap = mutableStateMapOf<PageSections, Boolean>()

    // Sleep timer selection, kept across process death
    @OptIn(SavedStateHandleSaveableApi::class)
    var currentTimer by savedStateHandle.saveable { mutableStateOf("") }

    /**
     * Writable backing flow for the main sleep screen; internal, so other code in the module can
     * update it while the UI only gets the read-only view below.
     */
    internal val _sleepUiState = MutableStateFlow(SleepUiState())
    val sleepUiState = _sleepUiState.asStateFlow()

    /**
     * Separate state for the series screen, so series loads do not touch the main sleep state.
     */
    internal val _sleepSeriesUiState = MutableStateFlow(SleepSeriesScreenState())
    val sleepSeriesUiState = _sleepSeriesUiState.asStateFlow()


    /**
     * Collects the helper's progress flow and copies each emitted value into
     * singleSleepDownloadState, so the UI tracks the download step by step.
     */
    private fun startDownload(context: Context, activityResponse: ActivityResponse) {
        viewModelScope.launch {
            try {
                downloadHelper.startDownload(
                    activityResponse,
                    "Mind",
                    context
                )
                    .collect {downloadProgress ->
                        _sleepUiState.update {
                            it.copy(
                                singleSleepDownloadState = downloadProgress
                            )
                        }
                    }
            } catch (e: Exception) {
                // Any exception while starting or collecting the download puts the item back to
                // NotDownloaded, so the UI does not stay stuck on a partial progress value.
                _sleepUiState.update {
                    it.copy(singleSleepDownloadState = DownloadProgress.NotDownloaded)
                }

            }
        }
    }


    /**
     * Single entry point for UI events; each branch starts its own coroutine, apart from Reset,
     * which changes state at once.
     */
    fun onEvent(event: SleepEvents) {
        when (event) {
           is SleepEvents.LoadSingleSleep -> {
                viewModelScope.launch {
                    // The loading flag is raised before the network call and cleared afterwards,
                    // whatever status comes back.
                    _sleepUiState.update {
                        it.copy(
                            isLoading = true
                        )
                    }
                    // Request parameters go in a signed JWT; the same type value 5 is passed to
                    // the favourite check, the favourite toggle and URL sharing.
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "activity_id" to event.activityId,
                            "activity_type" to 5
                        )
                    )
                    val result = sleepRepo.getSleepActivity(jwt)
                    when (result.status) {
                        // An error changes nothing except clearing the loading flag further down,
                        // so any previously shown item stays on screen.
                        Status.ERROR -> {

                        }

                        Status.LOADING -> Unit
                        Status.SUCCESS -> {
                            result.data!!.data?.let { singleActivity ->
                                val downloadState = downloadHelper.getInitialDownloadState(
                                    singleActivity.id
                                )
                                // Set before the state update so sharing can use the activity as
                                // soon as it has loaded.
                                activityToPlay.value = singleActivity



                                // A non-null initial download state is read as a finished
                                // download; null means NotDownloaded, so progress from an earlier
                                // partial download is not restored.
                                _sleepUiState.update {
                                    it.copy(
                                        singleSleepItem = singleActivity,
                                        isSleepFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                                            event.activityId, 5
                                        ),
                                        singleSleepDownloadState = if (downloadState != null) DownloadProgress.DownloadFinished else DownloadProgress.NotDownloaded
                                    )
                                }

                            }
                        }
                        else -> Unit
                    }
                    // Runs for every status, including ERROR and a SUCCESS with null data.
                    _sleepUiState.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                    }
 
            }

            is SleepEvents.LoadSeriesData -> {
                viewModelScope.launch {
                    // Series details and the favourite check are independent child coroutines, so
                    // neither waits for the other.
                    launch { loadSeriesData(event) }
                    launch { checkFavoriteSeries(event) }
                }
            }

            is SleepEvents.OnBlogShared -> {
                viewModelScope.launch { shareBlog(event) }
            }

            is SleepEvents.OnLanguageChanged -> {
                viewModelScope.launch {
                    // Only the language goes into the token, so the story list is fetched again
                    // for the chosen language.
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "language" to event.language
                        )
                    )
                    val response = sleepRepo.getSleepStories(jwt)
                    when(response.status) {
                        Status.ERROR -> Unit
                        Status.LOADING -> Unit
                        Status.SUCCESS -> {
                            // Splits the response by key, ignoring case: a key such as "Sleep
                            // Stories" stays a separate map entry in sleepStories, while every
                            // list under a key such as "Meditations" is joined into one flat
                            // sleepMeditations list.
                            response.data!!.data.let { sleepResponse ->

                                val sleepMeditationCards = sleepResponse.filterKeys {
                                    it.contains("stories", true)
                                }
                               val sleepCategories = sleepResponse.filterKeys {
                                    it.contains("meditations", true)
                                }
                                _sleepUiState.update {
                                    it.copy(
                                        sleepMeditations = sleepCategories.values.flatten(),
                                        sleepStories = sleepMeditationCards,
                                        currentSelectedLanguage = event.language,
                                    )
                                }

                                // The caller's callback fires only after the new lists and
                                // language are in state, and only on SUCCESS.
                                event.languageUpdate()
                            }
                        }
                        else -> Unit
                    }
                }

            }

            is SleepEvents.DeleteSleepActivity -> {
                viewModelScope.launch {
                    // A null name is passed as an empty string; the state is reset only after the
                    // delete call returns.
                    downloadHelper.deleteDownloadedActivity(
                        event.activity.id,
                        event.activity.name ?: "",
                        event.context
                    )
                    _sleepUiState.update {
                        it.copy(
                            singleSleepDownloadState = DownloadProgress.NotDownloaded
                        )
                    }
                }

            }

            is SleepEvents.StartSingleSleepActivityDownload -> {
                viewModelScope.launch {
                    // Asks the helper whether a download is allowed and either starts it or hands
                    // the reason back through the caller's callback.
                    when (val response = downloadHelper.getCanDownloadResponse()) {
                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            event.downloadAvailabilityCallback(DownloadAvailabilityOptions.NotAPremiumUser)
                        }

                        is DownloadAvailabilityOptions.CanDownload -> {
                            // Downloads whatever singleSleepItem currently holds, so a single
                            // activity must already be loaded.
                            startDownload(event.context, _sleepUiState.value.singleSleepItem!!)

                        }

                        is DownloadAvailabilityOptions.LimitExhausted -> {
                            // A new LimitExhausted carrying the same count is passed on, so the
                            // callback gets the count the helper returned.
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.LimitExhausted(
                                    response.count
                                )
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            event.downloadAvailabilityCallback(
                                DownloadAvailabilityOptions.MonthlyUserFirstDownload(response.count)
                            )
                        }
                    }
                }
            }


            // Seven independent requests run in parallel, all pinned to English. Each section has
            // its own loading flag, so one slow or failed section does not hold back the others.
            // The sections load in parallel, each on its own, so one slow or failed section does
            // not hold back the others.
            SleepEvents.LoadSleepData -> {
                // The parent coroutine only groups the children; each child writes its own part of
                // the state when it finishes.
                viewModelScope.launch {
                    launch { loadSleepMusic() }
                    launch { loadRecentlyAddedSleep() }
                    launch { loadRecentlyPlayedSleep() }
                    launch { loadSleepHighlight() }
                    launch { loadSingleActivity() }
                    // Hands the child's own coroutine scope to the loader, so any work it starts
                    // there stays under this launch.
                    launch { loadHighlightedActivityDetails(this) }
                }
            }
            SleepEvents.LoadSleepStories -> {
                viewModelScope.launch {

                    // Categories, languages and the story list below load in parallel.
                    launch { loadSleepCategories() }
                    launch { loadLanguages() }

                    launch {
                        // An empty claims map fetches the default story list, which, unlike
                        // OnLanguageChanged, leaves currentSelectedLanguage as it is.
                        val jwt = jwtBuilder.createJwt(
                            mapOf()
                        )
                        val response = sleepRepo.getSleepStories(jwt)
                        when (response.status) {
                            Status.ERROR -> {
                            }

                            Status.LOADING -> Unit
                            Status.SUCCESS -> {
                                // Safe calls here mean a SUCCESS with no body just leaves the
                                // lists unchanged.
                                response.data?.data?.let { sleepResponse ->

                                    val sleepMeditationCards = sleepResponse.filterKeys {
                                        it.contains("stories", true)
                                    }
                                    val sleepCategories = sleepResponse.filterKeys {
                                        it.contains("meditations", true)
                                    }

                                    _sleepUiState.update {
                                        it.copy(
                                            sleepMeditations = sleepCategories.values.flatten(),
                                            sleepStories = sleepMeditationCards,
                                        )
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }

                }
            }

            is SleepEvents.ToggleFavorite -> {
                viewModelScope.launch {
                    // The use case reports the new favourite state, which then replaces
                    // isSleepFavorite, so the UI follows what the use case returned rather than
                    // flipping the flag itself.
                    val liked = activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        event.activityId.toString(), "5"
                    )







                    _sleepUiState.update {
                        it.copy(
                            isSleepFavorite = liked
                        )
                    }
                }
            }

            is SleepEvents.OnTimerSet -> {
                viewModelScope.launch {
                    // Timer handling goes through applyTimerSet; currentTimer, kept in saved
                    // state, survives process death.
                    applyTimerSet(event)
                }
            }
            SleepEvents.OnUrlShared -> {
                viewModelScope.launch {
                    // A null category is sent as an empty string; the id is sent as text.
                    activityToPlay.value?.let {
                        urlShareHelper.shareActivityLink(5, it.category ?: "", it.id.toString())
                    }
                }
            }
            SleepEvents.Reset -> {
                // Runs at once, without a coroutine, so the next screen that opens sees no
                // leftover item or share target.
                activityToPlay.value = null
                _sleepUiState.update {
                    it.copy(
                        singleSleepItem = null
                    )
                }

            }


            is SleepEvents.StartDownloadImmediately -> {
                // Starts the download without the availability check that
                // StartSingleSleepActivityDownload does, using the activity given in the event
                // rather than singleSleepItem.
                startDownload(event.context, event.activity)

            }
        }

    }

}

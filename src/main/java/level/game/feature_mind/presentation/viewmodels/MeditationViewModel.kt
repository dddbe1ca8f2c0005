/*
 * Holds the UI state for the meditation screens (the main list, series and single-meditation
 * details, categorised techniques and language selection) in StateFlows and Compose snapshot maps.
 * It changes that state in response to MeditationScreenEvents passed to onEvent. Most events
 * launch a coroutine in viewModelScope and hand off to an internal suspend method. Several of
 * those methods delegate to helper classes or functions that receive this view model, which is why
 * the state holders and dependencies are internal rather than private. Data comes from
 * GetMeditationData, favourites from ActivityFavoriteUseCase and download state from
 * DownloadHelper, and each result is merged into the current state with update and copy so that
 * unrelated fields survive. usersPreviousSelectedTags is shared by the recommendation, tag-toggle
 * and submit paths, and must match the last saved tags for areTagsChanged and selectedTagsList to
 * come out right.
 */
package level.game.feature_mind.presentation.viewmodels

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_mind.data.MeditationByTagData
import level.game.feature_mind.data.PreviousSessionsResponse
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.use_cases.GetMeditationData
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.DownloadHelper
import level.game.level_core.data.EventHelper
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.domain.PageSections
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.percentageCalculator
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Hilt injects every dependency. Dependencies and mutable holders are internal so that the helper
 * classes invoked with this instance can read and write them directly.
 */
@HiltViewModel
class MeditationViewModel @Inject constructor(
    internal val getMeditationData: GetMeditationData,
    internal val activityFavoriteUseCase: ActivityFavoriteUseCase,
    internal val downloadHelper: DownloadHelper,
    internal val dndModeChecker: DndModeChecker,
    internal val userDataRepository: UserDataRepository,
    internal val preferencesManager: DataPreferencesManager,
    internal val urlShareHelper: UrlShareHelper,
    internal val eventHelper: EventHelper,
    internal val storeOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    internal val scheduler: SeriesNotificaitonScheduler
) : ViewModel() {


    // data from the userDataRepository
    internal val currentUserData = MutableStateFlow<User>(User())


    /**
     * Ids of the tags the user last saved. They feed the recommendation requests and
     * selectedTagsList, and toggleOnboardingTag compares the current selection against them.
     * submitOnboardingTags pads them with zeros in place and then replaces them with the new
     * selection.
     */
    internal var usersPreviousSelectedTags: MutableList<Int> = mutableListOf()

    // data for check if section is loading
    internal val _sectionLoadingMap = mutableStateMapOf<PageSections, Boolean>()
    /**
     * Read-only view of the per-section loading flags. A section missing from the map has no flag
     * yet. The loaders here set their sections to true before fetching and to false afterwards.
     */
    val sectionLoadingMap: SnapshotStateMap<PageSections, Boolean> = _sectionLoadingMap


    // state for the language selection screen
    internal val _languageDetailsUiState = MutableStateFlow(LanguageSelectionScreenState())
    /**
     * Exposed read-only. In this class it is written by the OnLanguageSelected branch (the loading
     * flag) and by loadLanguageSelection.
     */
    val languageDetailsUiState = _languageDetailsUiState.asStateFlow()


    /**
     * Liked flag per previous-session activity, keyed by the id as a string. launchLikedSessions
     * fills it, and onFavouriteToggledForPreviousSessions updates it after each server toggle.
     */
    internal val _previousSessionsLikedMap = mutableStateMapOf<String, Boolean>()
    /**
     * The public name refers to the same mutable map, so it is not a read-only view.
     */
    val previousSessionsLikedMap = _previousSessionsLikedMap


    // activity selected to play
    internal val _activityToPlay = MutableStateFlow<ActivityResponse?>(null)
    /**
     * Exposes the MutableStateFlow itself rather than asStateFlow, so holders of this reference
     * can also write it. It stays null until a series item, a single meditation or a downloaded
     * item is chosen.
     */
    val activityToPlay = _activityToPlay

    /**
     * Download progress keyed by activity id. It is filled with DownloadFinished or NotDownloaded
     * when a series loads, receives each progress value during startDownload and is reset to
     * NotDownloaded on delete.
     */
    internal val _downloadStateMap = mutableStateMapOf<Int, DownloadProgress>()
    val downloadStateMap = _downloadStateMap


    // States
    internal val _meditationDetailsUiState = MutableStateFlow(MeditationDetailsUiState())
    /**
     * Details-screen state for both series and single meditations; which one is shown depends on
     * whether seriesItem or singleMeditationItem is set.
     */
    val meditationDetailsUiState = _meditationDetailsUiState.asStateFlow()


    internal val _meditationMainScreenStates = MutableStateFlow(MeditationMainScreenStates())
    /**
     * Main-screen state: recommendations, continue-playing lists and onboarding tag selection.
     */
    val meditationMainScreenStates = _meditationMainScreenStates.asStateFlow()

    // for the screen with all the available categories

    internal val _categorisedMeditationScreenState = MutableStateFlow(CategorisedMeditationScreenState())
    /**
     * The public name is spelled categorisesMeditationScreenState, and callers must use it exactly
     * as spelled.
     */
    val categorisesMeditationScreenState = _categorisedMeditationScreenState.asStateFlow()


    /**
     * Runs once, when the view model is created.
     */
    init {
        viewModelScope.launch {
            currentUserData.update {
                // Only the first emission of the repository flow is taken, so later changes to the
                // user data do not reach currentUserData.
                userDataRepository.getData().first()
            }
        }

    }

    // function to turn on the dnd mode in device
    internal fun getMeditationAutoDndStatus() {
        // The use case returns an Int code. 1 turns silent mode on and then marks isDndModeOn, 2
        // makes the auto-DND dialog visible, and any other value leaves the state as it was.
        when (getMeditationData.canTurnOnDndModeAutomatically()) {

            // we can
            1 -> {
                dndModeChecker.turnOnSilentMode()
                _meditationDetailsUiState.update {
                    it.copy(
                        isDndModeOn = true
                    )
                }
            }

            // we cannot ,show dialog
            2 -> {
                _meditationDetailsUiState.update {
                    it.copy(
                        isAutoDndDialogVisible = true
                    )
                }
            }

            else -> {

            }


        }

    }


    // function to get the recommendations and update the state
    internal
    /**
     * Refreshes both recommendation sections from usersPreviousSelectedTags. The two requests run
     * one after the other in a single coroutine, and each section's loading flag is cleared when
     * its own step finishes, even if the response was null.
     */
    fun getRecommendationsAndUpdateState() {

        viewModelScope.launch {
            // Both flags go up before either request, so both sections show their loaders at the
            // same time.
            _sectionLoadingMap[PageSections.TopRecommendations] = true
            _sectionLoadingMap[PageSections.ListOfVerticalCards] = true
            // Tag-grouped recommendations for the vertical list. A null result skips the list
            // update below, along with the edit-sheet flag.
            val combinedRecommendation = getMeditationData.getRecommendationsByTags(usersPreviousSelectedTags)
            val recommendedSeries =
                getMeditationData.getTopRecommendations(usersPreviousSelectedTags)

            // The carousel is rebuilt only when both the response and its series are non-null.
            // Otherwise recommendedMeditations keeps its previous value.
            recommendedSeries?.response?.let { response ->
                response.series?.let { series ->

                    val activityType =
                        if (!series.seriesActivityType.isNullOrEmpty()) {
                            // A null or empty seriesActivityType falls back to 2. Otherwise the
                            // string is parsed, for example "3" becomes 3, and a non-numeric value
                            // would throw here.
                            series.seriesActivityType!!.toInt()
                        } else 2

                    _meditationMainScreenStates.update {

                        // The series is placed first, with seriesId copied from its id, ahead of
                        // the individual items. When this branch runs, index 0 of the carousel is
                        // therefore the series.
                        val recommended =
                            listOf(series.copy(activityType = activityType, seriesId = series.id)) + response.individual

                        // selectedTagsList holds the names of the onboarding tags whose ids are
                        // among the saved ids, kept in onboardingTags order. For example, saved
                        // ids [7, 4] yield the names of tags 4 and 7 in the order those tags
                        // appear in onboardingTags.
                        it.copy(
                            recommendedMeditations = recommended,
                            selectedTagsList = it.onboardingTags.filter { item -> usersPreviousSelectedTags.contains(item.id) }
                                .map { tag -> tag.name }
                        )
                    }
                }


            }
            // Cleared whether or not the top recommendations arrived.
            _sectionLoadingMap[PageSections.TopRecommendations] = false

            combinedRecommendation?.let {
                // updateListRecommendations writes recommendationsPair from a coroutine that it
                // launches separately.
                updateListRecommendations(it)

                // showEditPreferencesSheet is set only when the tag-grouped response was non-null.
                _meditationMainScreenStates.update { item ->
                    item.copy(
                        showEditPreferencesSheet = true
                    )
                }

                // Points the visible card at the first carousel item. The emptiness check is
                // required because first() throws on an empty list.
                if (_meditationMainScreenStates.value.recommendedMeditations.isNotEmpty()) {
                    _meditationMainScreenStates.update { item ->
                        item.copy(
                            currentVisibleRecommendation = item.recommendedMeditations.first()
                        )
                    }
                }
            }

            // Cleared once the list update has been started, whether or not the tag-grouped
            // response was null.
            _sectionLoadingMap[PageSections.ListOfVerticalCards] = false


        }
    }


    // load categorized meditations
    internal suspend fun loadCategorisedMeditations(
        categoryId: String,
        selectedLanguageId: String,
        isReload: Boolean = false
    ) {
        // The loading flag is raised in the caller's coroutine before the work below is launched.
        // The function then returns without waiting for that work.
        _categorisedMeditationScreenState.update {
            it.copy(
                areCategoriesLoading = true
            )
        }

        // The work runs in a new viewModelScope coroutine, so a caller that awaits this suspend
        // function does not wait for the data.
        viewModelScope.launch {
            // The extras load runs concurrently with the technique branch below and is not awaited
            // before areCategoriesLoading is cleared.
            launch {
                loadCategorisedMeditationsExtras()
            }

            // The network is used only on the first load, when no techniqueData is cached, or when
            // isReload is true. Otherwise the cached response is filtered again by language.
            if (_categorisedMeditationScreenState.value.techniqueData == null
                || isReload
            ) {
                val response = getMeditationData.getCategorisedMeditations(categoryId, "5")
                if (response != null) {
                    // Distinct language ids across every activity of every series, with a null
                    // language counted as 0. For example, activities in languages 1, 1 and 3 give
                    // [1, 3].
                    val allAvailableLang =
                        response.data.flatMap { it.activities }.map { it.language ?: 0 }.distinct()
                            .toList()
                    // A series is kept only when its first activity is in the selected language,
                    // so each series needs at least one activity and selectedLanguageId must parse
                    // as an Int. The result is keyed by series name, and series with the same name
                    // collapse to the last one.
                    val tempMap = response.data.filter {
                        it.activities[0].language == selectedLanguageId.toInt()
                    }.associate { it.seriesDetails.name!! to it.activities }

                    val individualTemp = response.individuals.filter {
                        it.language == selectedLanguageId.toInt()
                    }

                    // allLanguages is narrowed to the ids found in this response, and an empty
                    // list stays empty. The whole response is cached in techniqueData so that
                    // later language switches can filter without fetching again.
                    _categorisedMeditationScreenState.update {
                        it.copy(
                            seriesItem = tempMap,
                            allLanguages = it.allLanguages.filter { item ->
                                allAvailableLang.contains(
                                    item.id.toInt()
                                )
                            },
                            individualMeditations = individualTemp,
                            techniqueData = response
                        )
                    }


                }
            } else {
                // filter the cached techniques by the selected language
                val techniqueData =
                    _categorisedMeditationScreenState.value.techniqueData?.data?.filter { it.activities[0].language == selectedLanguageId.toInt() }

                // Filtering the individuals runs as an async child while the series map is built,
                // and the result is awaited inside the state update.
                val individualDeferredResponse =
                    async { getFilteredIndividuals(selectedLanguageId) }

                // Rebuilt from the cached series of the chosen language. Series without a name are
                // skipped here.
                val tempMap = mutableMapOf<String, List<ActivityResponse>>()
                techniqueData?.forEach { item ->
                    item.seriesDetails.name?.let { name ->
                        tempMap[name] = item.activities
                    }
                }

                // Only seriesItem and individualMeditations change. allLanguages keeps the
                // narrowing done on the first load.
                _categorisedMeditationScreenState.update {
                    it.copy(
                        seriesItem = tempMap,
                        individualMeditations = individualDeferredResponse.await() ?: emptyList()
                    )
                }
            }

            // Runs after either branch, so a null response also clears the loader.
            _categorisedMeditationScreenState.update {
                it.copy(
                    areCategoriesLoading = false
                )
            }
        }

    }

    internal suspend fun loadCategorisedMeditationsExtras() {
        // Invokes a helper that receives this view model. loadCategorisedMeditations calls it in
        // its own child coroutine.
        LoadAllLanguagesCoroutine(this)()
    }

    // get the filtered individuals
    internal suspend fun getFilteredIndividuals(languageId: String): List<ActivityResponse>? {
        // Returns null when nothing is cached yet, and the caller turns that into an empty list.
        // languageId must parse as an Int.
        return _categorisedMeditationScreenState.value.techniqueData?.individuals?.filter {
            it.language == languageId.toInt()
        }
    }


    /**
     * Starts a download and collects its progress flow in a new coroutine. The coroutine ends when
     * the flow completes or viewModelScope is cancelled.
     */
    internal fun startDownload(context: Context, activityResponse: ActivityResponse) {
        viewModelScope.launch {

            val downloadhelper = downloadHelper.startDownload(
                activityResponse,
                "Mind",
                context
            )

            // Each emission overwrites the entry for this id, so the map holds only the latest
            // progress.
            downloadhelper.collect { progress ->
                _downloadStateMap[activityResponse.id] = progress

            }

        }
    }


    /**
     * Fills the continue-playing section from a single request. When both lists are non-empty both
     * are written, otherwise only the non-empty one. When both are null or empty nothing is
     * written, so an empty result does not clear data already shown. Unlike
     * updateContinuePlayingWithLikes, it touches neither the loading flag nor the liked map.
     */
    internal suspend fun updateContinuePlayingSection() {
        getMeditationData.getContinuePlayingMeditations()?.let { response ->
            val series = response.series
            val activities = response.activity

            if (!series.isNullOrEmpty() && !activities.isNullOrEmpty()) {
                _meditationMainScreenStates.update {
                    it.copy(
                        inCompleteSeries = response.series,
                        continuePlayingMeditations = response.activity,
                    )
                }
            } else if (!activities.isNullOrEmpty()) {
                _meditationMainScreenStates.update {
                    it.copy(
                        continuePlayingMeditations = response.activity
                    )
                }

            } else if (!series.isNullOrEmpty()) {
                _meditationMainScreenStates.update {
                    it.copy(
                        inCompleteSeries = response.series
                    )
                }
            }


        }
    }

    // update the continue playing section
    internal suspend fun updateContinuePlayingWithLikes() {
        // Uses the same merging rules as updateContinuePlayingSection, but runs in a new coroutine
        // that also drives the PreviousSessions loading flag and refreshes the liked map.
        viewModelScope.launch {
            _sectionLoadingMap[PageSections.PreviousSessions] = true
            getMeditationData.getContinuePlayingMeditations()?.let { response ->
                val series = response.series
                val activities = response.activity

                if (!series.isNullOrEmpty() && !activities.isNullOrEmpty()) {
                    _meditationMainScreenStates.update {
                        it.copy(
                            inCompleteSeries = response.series,
                            continuePlayingMeditations = response.activity,
                        )
                    }
                } else if (!activities.isNullOrEmpty()) {
                    _meditationMainScreenStates.update {
                        it.copy(
                            continuePlayingMeditations = response.activity
                        )
                    }

                } else if (!series.isNullOrEmpty()) {
                    _meditationMainScreenStates.update {
                        it.copy(
                            inCompleteSeries = response.series
                        )
                    }
                }
                // Liked flags are written in a child coroutine, so the loading flag below can
                // clear before that child runs.
                launch {
                    launchLikedSessions(response)
                }

            }
            // Cleared even when the request returned null.
            _sectionLoadingMap[PageSections.PreviousSessions] = false
        }
    }

    internal suspend fun launchLikedSessions(
        response: PreviousSessionsResponse
    ) {
        // Writes each activity's isFavorite under its id as a string. Series in the response are
        // not added, and entries for other ids are kept.
        response.activity?.forEach {
            _previousSessionsLikedMap[it.id.toString()] = it.isFavorite
        }
    }

    /**
     * Maps each recommendation key to that key's series followed by its activities. For example,
     * series [A] and activities [B, C] become [A, B, C].
     */
    internal fun updateListRecommendations(recommendations: Map<String, MeditationByTagData>) {

        val map = mutableMapOf<String, List<ActivityResponse>>()

        for (key in recommendations.keys) {
            // The key comes from the map's own key set, and the values are non-null by type, so
            // the lookup finds a value.
            val series = recommendations[key]!!.series
            val individual = recommendations[key]!!.activities

            map[key] = series + individual

        }
        // The state write runs in its own viewModelScope coroutine.
        viewModelScope.launch {
            _meditationMainScreenStates.update {
                it.copy(
                    recommendationsPair = map
                )
            }
        }

    }


    /**
     * update the series data
     * (activityIdToPlay is the id of the series activity to play)
     * (seriesItem is the series item that is playing)
     * (seriesData is the series data that is playing)
     */
    internal suspend fun updateSeriesData(
        activityIdToPlay: String,
        seriesItem: ActivityResponse?,
        seriesData: List<ActivityResponse>?
    ) {
        // A null or empty list changes nothing: neither activityToPlay, nor the details state, nor
        // the download state.
        if (seriesData == null || seriesData.isEmpty()) return

        // An empty id or "0" picks the first series item. Any other value picks the item with the
        // matching id, and an id with no match sets activityToPlay to null.
        if (activityIdToPlay.isNotEmpty() && activityIdToPlay != "0") {
            _activityToPlay.update {
                seriesData.firstOrNull { it.id.toString() == activityIdToPlay }
            }
        } else {
            _activityToPlay.update {
                seriesData.first()
            }
        }

        // seriesItem must be non-null because its id is used for the favourite check.
        // completedSeries passes the unlocked count and the total to percentageCalculator, for
        // example 3 and 4 for a four-item series with one item locked. favorites maps each item id
        // to its isFavorite flag, and the OnFavouriteToggled branch later flips entries in that
        // map.
        _meditationDetailsUiState.update {

            it.copy(
                isMeditationFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                    "",
                    2,
                    seriesItem!!.id.toString()
                ),
                completedSeries = percentageCalculator(
                    seriesData.count { item -> item.isLocked == false },
                    seriesData.size
                ),
                coachName = seriesData.first().coachName ?: "",
                coachThumbnail = seriesData.first().coachThumbnail ?: "",
                favorites = seriesData.associate { item -> item.id to item.isFavorite },
                seriesItem = seriesItem,
                seriesData = seriesData,
            )


        }

        // The next item to play is the first whose isLocked and completed are both not true, with
        // null counting as not true. isSeriesCompleted checks only isLocked: it is true once no
        // item has isLocked == true, whatever the completed flags say.
        _meditationDetailsUiState.update {
            it.copy(
                nextMeditationToBePlayedFromSeries = seriesData.firstOrNull { item -> item.isLocked != true && item.completed != true },
                isSeriesCompleted = seriesData.none { item -> item.isLocked == true } // true when none of the items is locked
            )
        }

        // fetch the download state of the series items from the download helper
        seriesData.forEach {
            // Only the presence of a stored download is checked. A non-null initial state maps to
            // DownloadFinished and null to NotDownloaded, overwriting any earlier value for these
            // ids.
            _downloadStateMap[it.id] =
                if (downloadHelper.getInitialDownloadState(it.id) != null) DownloadProgress.DownloadFinished
                else DownloadProgress.NotDownloaded
        }



        // Runs last, after the series state is in place.
        getMeditationAutoDndStatus()
    }

    /**
     * Dispatches each screen event. Most branches launch a coroutine and return at once. A few,
     * such as the favourite flag flip, the visible-recommendation change, the DND toggle and the
     * language selection, change state before returning.
     */
    fun onEvent(event: MeditationScreenEvents) {
        when (event) {

            // share the blog
            is MeditationScreenEvents.ShareBlog -> {
                viewModelScope.launch {
                    shareBlog(event)
                }
            }

            // load all the meditations
            is MeditationScreenEvents.LoadAllMeditations -> {
                // The seven loaders run as sibling coroutines with no ordering between them, so
                // none of them is guaranteed to see another's writes.
                viewModelScope.launch {
                    launch {
                        loadAllPart1()
                    }
                    launch {
                        loadAllPart2()
                    }
                    launch {
                        loadAllPart3()
                    }
                    launch {
                        loadAllPart4()
                    }
                    launch {
                        loadAllPart5()
                    }
                    launch {
                        loadAllPart6()
                    }
                    launch {
                        loadAllPart7()
                    }


                }
            }

            is MeditationScreenEvents.LoadSeriesMeditation -> {
                Log.d(
                    "MeditationViewModel",
                    "LoadSeriesMeditation: ${event.activityId} ${event.activityIdToPlay} ${event.isFromDeeplink} ${event.isFromIap}"
                )
                viewModelScope.launch {
                    loadSeriesMeditation(event)
                }
            }

            // clears the categorised meditation screen state
            is MeditationScreenEvents.ClearCategories -> {

                // Replaces the whole state with defaults, which drops the cached techniqueData, so
                // the next LoadCategorisedMeditations fetches again.
                viewModelScope.launch {
                    _categorisedMeditationScreenState.update {
                        CategorisedMeditationScreenState()
                    }
                }
            }

            is MeditationScreenEvents.LoadSingleMeditation -> {
                // The DND check runs in a child coroutine alongside loadSingleMeditation, not
                // after it.
                viewModelScope.launch {
                    launch {
                        loadSingleMeditationExtras()
                    }
                    loadSingleMeditation(event)
                }
            }

            is MeditationScreenEvents.PlayDownloadedData -> {
                viewModelScope.launch {
                    playDownloadedData(event)
                }
            }

            // on series item or single meditation item  like or unlike
            is MeditationScreenEvents.OnFavouriteToggled -> {
                //if the item is liked or unliked from the currently playing item
                if (event.isCurrentPlaying) {
                    //if the item is already liked, we will unlike it
                    if (_meditationDetailsUiState.value.isMeditationFavorite) {
                        _meditationDetailsUiState.update {
                            it.copy(
                                isMeditationFavorite = false
                            )
                        }
                    } else {
                        //if the item is not liked, we will like it
                        _meditationDetailsUiState.update {
                            it.copy(
                                isMeditationFavorite = true
                            )
                        }
                    }
                } else {
                    //if the item is liked or unliked from the series item
                    _meditationDetailsUiState.update {
                        // Flips the stored flag for this id. The id must already be in favorites,
                        // which updateSeriesData fills from the series list.
                        val temp = it.favorites.toMutableMap()
                        temp[event.activity.id] = !temp[event.activity.id]!!
                        it.copy(
                            favorites = temp
                        )
                    }

                }
                // The UI flip above happens before the server call. The server's result is not
                // written back to the details state.
                viewModelScope.launch {
                    toggleFavourite(event)
                }
            }

            // for the previous session
            is MeditationScreenEvents.OnFavouriteToggledForPreviousSessions -> {

                viewModelScope.launch {
                    onFavouriteToggledForPreviousSessions(event)
                }

            }


            // downloading a single meditation
            is MeditationScreenEvents.StartSingleMeditationDownload -> {
                viewModelScope.launch {
                    startSingleMeditationDownload(event)
                }
            }

            is MeditationScreenEvents.StartDownloadFromSeries -> {
                viewModelScope.launch {
                    startDownloadFromSeries(event)
                }
            }

            // if the card is visible in the list of recommended meditations
            is MeditationScreenEvents.ChangeCurrentVisibleRecommendation -> {
                // event.index must be a valid index into recommendedMeditations, or the access
                // throws.
                _meditationMainScreenStates.update {
                    val currentVisibleRecommendation = it.recommendedMeditations[event.index]
                    it.copy(
                        currentVisibleRecommendation = currentVisibleRecommendation
                    )
                }


            }


            // for downloading the audio item without any intermediate steps from activity
            is MeditationScreenEvents.StartDownloadImmediately -> {

                // Uses the activity from the event when present, otherwise the details screen's
                // single meditation, which must then be non-null. Unlike the other download
                // events, this path does not call getCanDownloadResponse.
                event.activityToDownload?.let {
                    startDownload(
                        event.context,
                        it
                    )
                } ?: run {
                    startDownload(
                        event.context,
                        _meditationDetailsUiState.value.singleMeditationItem!!
                    )
                }
            }

            is MeditationScreenEvents.DeleteSingleMeditation -> {
                viewModelScope.launch {
                    deleteSingleMeditation(event)
                }
            }

            is MeditationScreenEvents.DismissAutoDndDialog -> {
                viewModelScope.launch {
                    // The dialog is hidden on every dismissal.
                    _meditationDetailsUiState.update {
                        it.copy(
                            isAutoDndDialogVisible = false
                        )
                    }

                    if (event.isDissmissedForever) {
                        // The preference is written only when the user chose to dismiss the dialog
                        // forever.
                        preferencesManager.setAutoDndDialogDismissedForever(true)
                    }
                }

            }

            // turning on and off the dnd mode
            is MeditationScreenEvents.OnDndModeToggled -> {
                // whether we should turn on silent mode
                if (event.toggledTo) {
                    //if user has given the permission to turn on dnd mode through this particular app
                    if (dndModeChecker.isDndPermissionGiven()) {
                        dndModeChecker.turnOnSilentMode()

                        _meditationDetailsUiState.update {
                            it.copy(
                                isDndModeOn = true
                            )
                        }
                    } else {
                        // Without permission no state changes, and the event's own callback is
                        // invoked instead.
                        event.onGivePermission()
                    }

                } else {
                    // Turning DND off also requires the permission. Without it the toggle is
                    // ignored and isDndModeOn stays as it was.
                    if (dndModeChecker.isDndPermissionGiven()) {
                        dndModeChecker.turnOffSilentMode()
                        _meditationDetailsUiState.update {
                            it.copy(
                                isDndModeOn = false
                            )
                        }

                    }
                }
            }

            is MeditationScreenEvents.OnSeriesItemPlayed -> {
                viewModelScope.launch {
                    // Only activityToPlay changes here. The download and favourite state for this
                    // item is not refreshed.
                    _activityToPlay.update {
                        event.activity
                    }

                }
            }

            is MeditationScreenEvents.LoadCategorisedMeditations -> {
                viewModelScope.launch {
                    // The category id is stored first, so a later CategoriesLanguageChanged can
                    // reload the same category.
                    _categorisedMeditationScreenState.update {
                        it.copy(
                            selectedCategoryId = event.categoryId
                        )
                    }
                    // This branch always starts loading with the language id "1", whatever
                    // language is currently selected.
                    loadCategorisedMeditations(
                        categoryId = event.categoryId,
                        selectedLanguageId = "1",
                        isReload = event.reload
                    )
                }

            }

            is MeditationScreenEvents.CategoriesLanguageChanged -> {

                // Analytics are sent before the state change and the reload.
                eventHelper.buttonClickedEvent(
                    "Language Changed",
                    "Mind",
                    "Technique"
                )

                eventHelper.languageChangeEvent(
                    "Technique",
                    event.languageName
                )

                // selectedLanguage is set immediately. The reload below uses the cached
                // techniqueData unless it was cleared, because isReload defaults to false.
                _categorisedMeditationScreenState.update {
                    it.copy(
                        selectedLanguage = event.languageId
                    )
                }
                viewModelScope.launch {
                    loadCategorisedMeditations(
                        categoryId = _categorisedMeditationScreenState.value.selectedCategoryId,
                        selectedLanguageId = event.languageId
                    )
                }

            }


            // logic for onboarding language select
            is MeditationScreenEvents.OnLanguageSelected -> {
                // Loading is flagged before the coroutine starts and is cleared only after
                // loadLanguageSelection returns.
                _languageDetailsUiState.update {
                    it.copy(
                        isLanguageDataLoading = true
                    )
                }

                viewModelScope.launch {
                    loadLanguageSelection(event)

                    _languageDetailsUiState.update {
                        it.copy(
                            isLanguageDataLoading = false
                        )
                    }
                }


            }

            is MeditationScreenEvents.OnOnboardingTagsToggled -> {

                viewModelScope.launch {
                    // Updates the selection and areTagsChanged. Nothing is saved until
                    // SubmitOnboardingTags.
                    toggleOnboardingTag(event)
                }


            }


            is MeditationScreenEvents.SubmitOnboardingTags -> {
                viewModelScope.launch {
                    // Saves the current selection and then refreshes the recommendations.
                    submitOnboardingTags()
                }

            }

            is MeditationScreenEvents.OnEditPreferencesClosed -> {
                viewModelScope.launch {


                    // Discards unsaved edits by resetting selectedTags to the onboarding tags
                    // whose ids match the saved ids.
                    _meditationMainScreenStates.update {

                        val selected =
                            _meditationMainScreenStates.value.onboardingTags.filter { tag ->
                                usersPreviousSelectedTags.contains(tag.id)
                            }

                        it.copy(
                            selectedTags = selected
                        )
                    }


                }
            }

            is MeditationScreenEvents.ShareMeditation -> {
                viewModelScope.launch {
                    shareMeditation(event)
                }
            }

            // on activity end
            MeditationScreenEvents.OnActivityEnded -> {

                viewModelScope.launch {

                    // Refreshes only the continue-playing lists. The liked map and the
                    // PreviousSessions loading flag are left untouched.
                    updateContinuePlayingSection()


                }
            }

            // schedule notification on series item completion

            MeditationScreenEvents.ScheduleNotificationOnSeriesItemCompletion -> {

                viewModelScope.launch {
                    // Runs in a new viewModelScope coroutine, like most other branches.
                    scheduleNotificationOnSeriesItemCompletion()

                }

            }


        }


    }

    internal suspend fun shareBlog(event: MeditationScreenEvents.ShareBlog) {
        // Delegates to a helper that receives the event and this view model.
        ShareBlogCoroutine(event, this)()
    }

    /**
     * Each loadAllPartN wraps a single helper call, so that LoadAllMeditations can start each
     * helper as its own child coroutine.
     */
    internal suspend fun loadAllPart1(
    ) {
        LoadOnboardingTags(this)()
    }

    internal suspend fun loadAllPart2(
    ) {
        // Top-level helper called with this view model.
        checkOnboardingTags(this)
    }

    internal suspend fun loadAllPart3(
    ) {
        LoadAllLanguagesState(this)()
    }

    internal suspend fun loadAllPart4(
    ) {
        LoadCoachesState(this)()
    }

    internal suspend fun loadAllPart5(
    ) {
        loadHighlightedSection(this)
    }

    internal suspend fun loadAllPart6(
    ) {
        loadFindYourStyle(this)
    }

    internal suspend fun loadAllPart7(
    ) {
        // Invokes the helper class UpdateContinuePlayingWithLikes, which is separate from the
        // updateContinuePlayingWithLikes method in this class.
        UpdateContinuePlayingWithLikes(this)()
    }


    internal suspend fun loadSeriesMeditation(
        event: MeditationScreenEvents.LoadSeriesMeditation
    ) {
        // The two-argument call resolves to the top-level loadSeriesMeditation rather than to this
        // one-argument method, so this method does not recurse.
        loadSeriesMeditation(event, this)
    }

    override fun onCleared() {
        super.onCleared()

    }

    internal suspend fun loadSingleMeditationExtras() {
        // Shares the DND decision with updateSeriesData.
        getMeditationAutoDndStatus()
    }

    internal suspend fun loadSingleMeditation(event: MeditationScreenEvents.LoadSingleMeditation) {
        // isLoading is set before the request and cleared after it whether or not details came
        // back. On a null response nothing else changes, so an earlier singleMeditationItem stays
        // in place.
        _meditationDetailsUiState.update {
            it.copy(
                isLoading = true
            )
        }
        getMeditationData.getSingleMeditationDetails(event.activityId)?.let { response ->
            val downloaded = downloadHelper.getInitialDownloadState(
                response.id
            )

            // activityToPlay is set directly to the fetched item.
            _activityToPlay.value = response

            // The favourite flag is checked by activity id. The download state depends only on
            // whether a stored download exists.
            _meditationDetailsUiState.update {
                it.copy(
                    singleMeditationItem = response,
                    isMeditationFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                        event.activityId,
                        2
                    ),
                    singleMeditationDownloadedState = if (downloaded != null) DownloadProgress.DownloadFinished
                    else DownloadProgress.NotDownloaded
                )
            }
        }


        _meditationDetailsUiState.update {
            it.copy(
                isLoading = false
            )
        }
    }

    // play the downloaded meditation series item or activity
    internal suspend fun playDownloadedData(event: MeditationScreenEvents.PlayDownloadedData) {
        // activityToPlay is replaced first. Then the single-meditation download flag is set from
        // whether a stored download exists for this item, even when the item belongs to a series.
        _activityToPlay.update {
            event.activity
        }


        downloadHelper.getInitialDownloadState(
            event.activity.id
        )?.let {

            _meditationDetailsUiState.update { item ->
                item.copy(
                    singleMeditationDownloadedState = DownloadProgress.DownloadFinished
                )
            }
        } ?: run {
            _meditationDetailsUiState.update { item ->
                item.copy(
                    singleMeditationDownloadedState = DownloadProgress.NotDownloaded
                )
            }
        }
    }

    /**
     * Sends the toggle to the server based on what the details screen holds. A single meditation
     * takes priority over a series, and when neither is set nothing is sent. For a series, the
     * currently playing case passes the series id as the third argument, and otherwise the tapped
     * activity's id goes in the first argument. The returned value is ignored.
     */
    internal suspend fun toggleFavourite(event: MeditationScreenEvents.OnFavouriteToggled) {
        // if the item is a single activity and not a series
        if (_meditationDetailsUiState.value.singleMeditationItem != null) {


            activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                _meditationDetailsUiState.value.singleMeditationItem!!.id.toString(),
                "2"
            )
        }
        // if the item is a series item
        else if (_meditationDetailsUiState.value.seriesItem != null) {
            if (event.isCurrentPlaying) {
                activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                    "",
                    "2",
                    _meditationDetailsUiState.value.seriesItem!!.id.toString()
                )
            } else {
                activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                    event.activity.id.toString(),
                    "2",
                    ""
                )
            }
        }
    }


    internal suspend fun onFavouriteToggledForPreviousSessions(event: MeditationScreenEvents.OnFavouriteToggledForPreviousSessions) {
        // Series ids go in the third argument and single activity ids in the first. The returned
        // Boolean is used as the new liked state.
        val liked = if(!event.isSeries) {  activityFavoriteUseCase.addOrRemoveActivityFromFavorites(event.id, "2") }
        else { activityFavoriteUseCase.addOrRemoveActivityFromFavorites("", "2", event.id) }

        // The map is written only after the server answers, unlike OnFavouriteToggled, which flips
        // state first.
        previousSessionsLikedMap.put(event.id, liked)

        if (liked) {
            // The analytics label follows the server result, not the previous state.
            eventHelper.buttonClickedEvent("Add Favourite", "Mind", "Continue Played")
        } else {
            eventHelper.buttonClickedEvent("Remove Favourite", "Mind", "Continue Played")
        }
    }


    internal suspend fun startSingleMeditationDownload(event: MeditationScreenEvents.StartSingleMeditationDownload) {
        // Only CanDownload starts a download, and only when a single meditation is loaded. The
        // other outcomes are passed to the event's callback, and the counted cases are rebuilt
        // with the same count.
        when (val response = downloadHelper.getCanDownloadResponse()) {
            DownloadAvailabilityOptions.NotAPremiumUser -> {
                event.downloadAvailabilityCallback.invoke(DownloadAvailabilityOptions.NotAPremiumUser)
            }

            is DownloadAvailabilityOptions.CanDownload -> {
                if (_meditationDetailsUiState.value.singleMeditationItem != null) {
                    startDownload(
                        event.context,
                        _meditationDetailsUiState.value.singleMeditationItem!!
                    )
                }
            }

            is DownloadAvailabilityOptions.LimitExhausted -> {
                event.downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.LimitExhausted(
                        response.count
                    )
                )
            }

            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                event.downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.MonthlyUserFirstDownload(
                        response.count
                    )
                )
            }

        }
    }

    /**
     * Makes the same decision as startSingleMeditationDownload, except that the activity comes
     * from the event, so no details-screen item is needed.
     */
    internal suspend fun startDownloadFromSeries(event: MeditationScreenEvents.StartDownloadFromSeries) {

        when (val download = downloadHelper.getCanDownloadResponse()) {
            DownloadAvailabilityOptions.NotAPremiumUser -> {
                event.downloadAvailabilityCallback.invoke(DownloadAvailabilityOptions.NotAPremiumUser)
            }

            is DownloadAvailabilityOptions.CanDownload -> {
                startDownload(
                    event.context,
                    event.activityToDownload
                )

            }

            is DownloadAvailabilityOptions.LimitExhausted -> {
                event.downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.LimitExhausted(download.count)
                )
            }

            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                event.downloadAvailabilityCallback.invoke(
                    DownloadAvailabilityOptions.MonthlyUserFirstDownload(download.count)
                )
            }
        }

    }

    internal suspend fun deleteSingleMeditation(event: MeditationScreenEvents.DeleteSingleMeditation) {
        // A null activity name is passed as an empty string.
        downloadHelper.deleteDownloadedActivity(
            event.activity.id,
            event.activity.name ?: "",
            event.context
        )
        // After the delete call, the item is marked not downloaded in both the per-id map and the
        // single-meditation field.
        _downloadStateMap[event.activity.id] = DownloadProgress.NotDownloaded

        _meditationDetailsUiState.update {
            it.copy(
                singleMeditationDownloadedState = DownloadProgress.NotDownloaded
            )
        }

    }

    /**
     * Toggles one tag in a selection of at most three. A tag that is present is removed, otherwise
     * it is appended. When three are already chosen, the first one is dropped: for example, [A, B,
     * C] plus D gives [B, C, D].
     */
    internal suspend fun toggleOnboardingTag(event: MeditationScreenEvents.OnOnboardingTagsToggled) {
        val selectedTags = _meditationMainScreenStates.value.selectedTags
        val newTags = if (selectedTags.contains(event.tag)) {
            selectedTags - event.tag
        } else {
            if (selectedTags.size >= 3) {
                selectedTags.drop(1) + event.tag
            } else selectedTags + event.tag
        }

        // areTagsChanged is true only when the id list, order included, differs from the saved ids
        // and is not empty. For example, saved [1, 2] and selected [2, 1] count as changed.
        _meditationMainScreenStates.update {
            it.copy(
                selectedTags = newTags,
                areTagsChanged = newTags.map { tag -> tag.id } != usersPreviousSelectedTags && newTags.isNotEmpty()
            )
        }

    }


    internal suspend fun submitOnboardingTags() {
        val tags = _meditationMainScreenStates.value.selectedTags.map { it.id }
        //analytics for Edit Preferences Selected categories
        val category = _meditationMainScreenStates.value.selectedTags.map { it.name }
        // The analytics event receives the tag names joined with ", ".
        eventHelper.categoryChangeEvent("Mind", category.joinToString())
        // tag lists are padded with 0 up to three entries
        if (usersPreviousSelectedTags.size < 3) {
            // Pads the saved list in place, for example [5] becomes [5, 0, 0]. A few lines below,
            // it is replaced by the unpadded new selection.
            repeat(3 - usersPreviousSelectedTags.size) {
                usersPreviousSelectedTags.add(0)
            }
        }

        // A padded copy of the new ids, for example [5, 9] becomes [5, 9, 0]. Lists of three or
        // more pass through unchanged.
        val result = if (tags.size < 3) {
            val newTags = tags.toMutableList()
            repeat(3 - tags.size) {
                newTags.add(0)
            }
            newTags
        } else tags


        // Stores the padded ids together with the saved goal. The local preference below keeps the
        // unpadded ids.
        storeOnboardingTagsUseCase.invoke(
            result,
            preferencesManager.getUserSelectedGoal(),
            2
        )

        // updating the previous tags to the current
        usersPreviousSelectedTags = tags.toMutableList()

        // Serialised as a JSON array of ints, for example [5,9].
        preferencesManager.setOnboardingTags(Json.encodeToString(tags))


        // Runs after usersPreviousSelectedTags has been replaced, so the recommendations use the
        // new tags.
        getRecommendationsAndUpdateState()
    }

    internal suspend fun loadLanguageSelection(event: MeditationScreenEvents.OnLanguageSelected) {

        // The language list is fetched on every call but written only when the state has none yet.
        val allAvailableLanguages = getMeditationData.getAllLanguages()


        if (_languageDetailsUiState.value.allLanguages.isEmpty()) {
            _languageDetailsUiState.update {
                it.copy(
                    allLanguages = allAvailableLanguages
                )
            }
        }

        _languageDetailsUiState.update {
            it.copy(
                selectedLanguage = _languageDetailsUiState.value.allLanguages.firstOrNull { lang -> lang.id == event.languageId }
            )
        }

        // A null response leaves the previous lists in place, and null lists within a response
        // become empty lists.
        getMeditationData.getAllMeditations(event.languageId)?.let { response ->
            _languageDetailsUiState.update {
                it.copy(
                    seriesItems = response.series ?: emptyList(),
                    singleActivities = response.individuals ?: emptyList()
                )
            }
        }


    }

    internal suspend fun shareMeditation(event: MeditationScreenEvents.ShareMeditation) {
        // Delegates to a helper that receives the event and this view model.
        ShareMeditationLink(event, this)()
    }


    internal suspend fun scheduleNotificationOnSeriesItemCompletion() {
        // The helper is constructed without arguments and then invoked with viewModelScope.
        ScheduleSeriesItemCompletionNotification()(viewModelScope)
    }


}

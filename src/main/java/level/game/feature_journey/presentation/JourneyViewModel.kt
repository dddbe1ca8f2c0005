/*
 * Turns UI events from a journey screen into one JourneyState, which is published through a
 * StateFlow that onEvent alone writes. Each networked event sets isLoading and builds a token from
 * a parameter map with jwtBuilder. It then calls journeyRepository inside viewModelScope and folds
 * the response status back into the state. FetchJourney loads stage 1, and LoadMore appends the
 * following stage, calling itself again while the last stage received is completed but not final.
 * The other events track the chosen activity, its favorite flag and feedback fields, which
 * RatingSubmit later reads from the state.
 */
package level.game.feature_journey.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_journey.domain.JourneyRepository
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Hilt injects the favorites use case, the token builder, the repository and the helper that logs
 * button clicks.
 */
@HiltViewModel
class JourneyViewModel @Inject constructor(
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val jwtBuilder: JwtBuilder,
    private val journeyRepository: JourneyRepository,
    private val eventHelper: EventHelper
) : ViewModel() {
    /**
     * The only mutable copy of the screen state, starting from JourneyState() defaults; every
     * branch of onEvent reads or replaces it.
     */
    private val _journeyState: MutableStateFlow<JourneyState> = MutableStateFlow(JourneyState())
    /**
     * Read-only view for collectors, so only this class can change the state.
     */
    val journeyState: StateFlow<JourneyState> = _journeyState.asStateFlow()
    /**
     * Dispatches on the event type. Network and favorite work runs in viewModelScope, so it is
     * cancelled when the ViewModel is cleared.
     */
    fun onEvent(events: JourneyEvent) {
        when (events) {
            is JourneyEvent.DescriptionCard -> {
                //add events only when card is visible
                if (events.isVisible) {
                    // When activityItem is null, the click is logged with an empty name.
                    eventHelper.buttonClickedEvent("Journey Item","Journey",events.activityItem?.name ?: "")

                    // Two child coroutines run independently, so the card fields and the favorite
                    // lookup are written by separate updates and neither waits for the other.
                    viewModelScope.launch {
                        launch {
                            _journeyState.update {
                                it.copy(
                                    descVis = true,
                                    descActivity = events.activityItem,
                                    descSeries = events.seriesItem,
                                    isLastStage = events.isLastStage,
                                    isLastJourney = events.isLastJourney,
                                    isLastSeries = events.isLastSeries,
                                    stageId = events.stageId,
                                    seriesId = events.seriesId
                                )
                            }
                        }

                        // Favorite check uses the activity id (empty when absent), its type
                        // (ACTIVITY_MEDITATION when absent) and the series id read from the
                        // current state. update re-runs its lambda if the value changed meanwhile,
                        // so the check can run more than once.
                        launch {
                            //to check if clicked item is favorite
                            _journeyState.update {
                                it.copy(
                                    isFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                                        events.activityItem?.id?.toString() ?: "",
                                        events.activityItem?.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                                        _journeyState.value.descSeries?.seriesId?.toString() ?: ""
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // Hiding only clears descVis; the selected activity, series and stage fields
                    // stay in the state.
                    _journeyState.update { it.copy(descVis = false) }
                }

            }
            // Logs "Remove Favourite" or "Add Favourite" from the flag as it is before the toggle.
            JourneyEvent.ToggleFavorite -> {
                //add event
                if(_journeyState.value.isFavorite)
                    eventHelper.buttonClickedEvent("Remove Favourite","Journey",_journeyState.value.descActivity?.name ?: "")
                else
                    eventHelper.buttonClickedEvent("Add Favourite","Journey",_journeyState.value.descActivity?.name ?: "")

                viewModelScope.launch {
                    // If descActivity is null, toString() on the null id gives the text "null"
                    // rather than an empty string.
                    val id = _journeyState.value.descActivity?.id.toString()
                    // Type falls back to the string "2" when no activity type is present.
                    val activityType = _journeyState.value.descActivity?.activityType?.toString() ?: "2"
                    val seriesId = _journeyState.value.descSeries?.seriesId?.toString() ?: ""
                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        id,
                        activityType,
                        seriesId
                    )
                    // The flag is inverted from its latest value after the use-case call returns;
                    // no result from that call is read here.
                    _journeyState.update {
                        it.copy(isFavorite = !it.isFavorite)
                    }
                }
            }
            is JourneyEvent.FetchJourney -> {
                // Loading is switched on before the id check, so the empty-id branch has to switch
                // it off again.
                _journeyState.update { it.copy(isLoading = true) }
                if (events.journeyId.isNotEmpty()) {
                    viewModelScope.launch {
                        // The first request is always for stage 1. journeyId must parse as an Int,
                        // because toInt() throws on non-numeric text.
                        jwtBuilder.createJwt(mapOf("journey_id" to events.journeyId.toInt(),"stage" to 1)).let {
                            val response = journeyRepository.getJourney(it)
                            when (response.status) {
                                Status.SUCCESS -> {
                                    response.data?.let {
                                        // A completed journey leaves journeyItem untouched, clears
                                        // loading and reports true through the callback.
                                        if (it.completed) {
                                            _journeyState.update { it1 -> it1.copy(isLoading = false) }
                                            events.journeyCompleted(true)
                                        } else {
                                            _journeyState.update { it1 ->
                                                it1.copy(
                                                    journeyItem = response.data!!,
                                                    isLoading = false
                                                )
                                            }
                                            // Auto-paging runs only when the last stage is
                                            // completed and isLast is false. For example, stages
                                            // [1 done, 2 done, not last] trigger LoadMore for
                                            // stage 3. An empty stage list gives null, so nothing
                                            // more is loaded.
                                            if(response.data!!.stages.lastOrNull()?.isLast == false && response.data!!.stages.lastOrNull()?.completed == true) {
                                                onEvent(JourneyEvent.LoadMore(events.journeyId))
                                            }
                                            // The callback fires after the state is published,
                                            // even if a chained LoadMore is still running.
                                            events.journeyCompleted(false)
                                        }
                                    }
                                }
                                else -> {
                                    _journeyState.update { it.copy(isLoading = false) }
                                }
                            }
                        }
                    }
                } else {
                    _journeyState.update { it.copy(isLoading = false) }
                }
            }
            is JourneyEvent.LoadMore -> {
                // The tap is logged only when the request came from the tap-for-more control, not
                // from auto-paging.
                if(events.fromTapForMore) eventHelper.buttonClickedEvent("Tap For More","Journey")
                _journeyState.update { it.copy(isLoading = true) }
                viewModelScope.launch {
                    // Next stage = last loaded stage number + 1. last() throws on an empty list,
                    // so a FetchJourney that loaded stages must come first.
                    jwtBuilder.createJwt(
                        mapOf(
                            "journey_id" to events.journeyId.toInt(),
                            "stage" to (_journeyState.value.journeyItem.stages.last().stage + 1)
                        )
                    ).let {
                        val response = journeyRepository.getJourney(it)
                        when (response.status) {
                            Status.SUCCESS -> {
                                response.data?.let {
                                    // The current stages are saved before the field on the
                                    // existing item is emptied; without this copy the
                                    // concatenation below would start from an empty list.
                                    val list = _journeyState.value.journeyItem.stages
                                    _journeyState.value.journeyItem.stages = emptyList()
                                    // Appends the new stages in order, e.g. held [1, 2] plus
                                    // received [3] gives [1, 2, 3], and clears loading in the same
                                    // update.
                                    _journeyState.update { it.copy(journeyItem = it.journeyItem.copy(stages = list + response.data!!.stages), isLoading = false) }
                                    // Same continuation rule as the first fetch, so completed,
                                    // non-final stages keep being fetched one request at a time.
                                    if(response.data!!.stages.lastOrNull()?.isLast == false && response.data!!.stages.lastOrNull()?.completed == true) {
                                        onEvent(JourneyEvent.LoadMore(events.journeyId))
                                    }
                                }
                            }
                            else -> {
                                _journeyState.update { it.copy(isLoading = false) }
                            }
                        }
                    }
                }
            }
            is JourneyEvent.FeedbackOptionSelected -> {
                // toggles the option in the selected list
                _journeyState.value = _journeyState.value.copy(
                    selectedOptions = if (_journeyState.value.selectedOptions.contains(events.options))
                        _journeyState.value.selectedOptions - events.options
                    else
                        _journeyState.value.selectedOptions + events.options
                )
            }
            is JourneyEvent.FeedbackTextChanged -> {
                // Free-text feedback is stored on its own; RatingSubmit sends ratingText, not this
                // field.
                _journeyState.value = _journeyState.value.copy(feedbackText = events.text)
            }
            is JourneyEvent.EmojiSelected -> {
                // Stores the index of the selected emoji as given, with no range check here.
                _journeyState.value = _journeyState.value.copy(emojiSelected = events.emojiIndex)
            }
            is JourneyEvent.Rating -> {
                // Rating is kept locally until RatingSubmit reads it into the request.
                _journeyState.update { it.copy(rating = events.rating) }
            }
            is JourneyEvent.RatingSubmit -> {
                // Returns without logging or loading unless journeyId is nonzero and at least one
                // of seriesId or activityId is nonzero.
                if(events.journeyId == 0 || (events.seriesId == 0 && events.activityId == 0)) return
                eventHelper.buttonClickedEvent("Submit","Journey Rating",_journeyState.value.descActivity?.name ?: "")
                _journeyState.update { it.copy(isLoading = true) }
                viewModelScope.launch {
                    // Rating and ratingText come from the current state, so RatingText and Rating
                    // events must arrive before submission.
                    jwtBuilder.createJwt(
                        mapOf(
                            "series_id" to events.seriesId,
                            "journey_id" to events.journeyId,
                            "rating" to _journeyState.value.rating,
                            "feedback" to _journeyState.value.ratingText,
                            "activity_id" to events.activityId
                        )
                    ).let {
                        val response = journeyRepository.saveJourneyRating(it)
                        when (response.status) {
                            Status.SUCCESS -> {
                                _journeyState.update {
                                    // Success is recognized only when the returned id is the
                                    // string "0"; any other id sets ratingSubmitFailed. A
                                    // non-success status just clears loading, setting neither
                                    // flag.
                                    if(response.data?.id == "0") it.copy(isLoading = false, ratingSubmitted = true) else it.copy(isLoading = false,ratingSubmitFailed = true)
                                }
                            }
                            else -> {
                                //for error
                                _journeyState.update {
                                    it.copy(isLoading = false)
                                }
                            }
                        }
                    }
                }
            }
            is JourneyEvent.RatingText -> {
                // This text is what GetRating pre-fills and what RatingSubmit sends as "feedback".
                _journeyState.update { it.copy(ratingText = events.text) }
            }
            is JourneyEvent.GetRating -> {
                _journeyState.update { it.copy(isLoading = true) }
                viewModelScope.launch {
                    // Looks up an existing rating by series, journey and activity id, with none of
                    // the zero checks that RatingSubmit applies.
                    jwtBuilder.createJwt(
                        mapOf(
                            "series_id" to events.seriesId,
                            "journey_id" to events.journeyId,
                            "activity_id" to events.activityId
                        )
                    ).let {
                        val response = journeyRepository.getJourneyRating(it)
                        when (response.status) {
                            Status.SUCCESS -> {
                                // Pre-fills the form, falling back to rating 0 and empty text when
                                // the response carries no data.
                                _journeyState.update {
                                    it.copy(
                                        rating = response.data?.rating ?: 0,
                                        ratingText = response.data?.feedback ?: "",
                                        isLoading = false
                                    )
                                }
                            }
                            else -> {
                                //for error
                                _journeyState.update {
                                    // On failure the earlier rating and text stay as they were;
                                    // only loading is cleared.
                                    it.copy(isLoading = false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

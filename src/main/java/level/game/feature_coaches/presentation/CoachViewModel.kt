/*
 * Drives the coach list, coach detail and search screens, and schedules a coach reminder when the
 * user leaves a coach's details. Each event in onEvent turns its parameters into a token with
 * JwtBuilder, calls CoachRepo in viewModelScope, and writes the result into one CoachScreenState
 * flow. Several coroutines can write to that flow at once, and every write goes through update
 * with copy, so each one changes only its own fields. filteredCoaches is built from the search
 * text and that state, and it never calls the repository itself.
 */
package level.game.feature_coaches.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import level.game.feature_coaches.domain.CoachRepo
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

@HiltViewModel
class CoachViewModel @Inject constructor(
    private val coachRepo: CoachRepo,
    private val jwtBuilder: JwtBuilder,
    private val seriesNotificaitonScheduler: SeriesNotificaitonScheduler,
    private val userDataRepository: UserDataRepository
): ViewModel() {

    /**
     * Holds a default User until the init coroutine replaces it.
     */
    val currentUserDetails = MutableStateFlow(User())

    init {
        viewModelScope.launch {
            // first() takes a single emission, so later changes in the stored user data do not
            // reach currentUserDetails.
            val user = userDataRepository.data.first()
            currentUserDetails.update {
                user
            }
        }
    }

    /**
     * Holds the one state shared by every event. All writes use update and copy, so a coroutine
     * that sets coaches does not erase isLoading or favoriteCoaches set by another.
     */
    private val _coachScreenState = MutableStateFlow(CoachScreenState())
    val coachScreenState: StateFlow<CoachScreenState> = _coachScreenState.asStateFlow()

    val currentSearchText = MutableStateFlow("")

    /**
     * Recomputes whenever the search text or the screen state changes. WhileSubscribed(5000) keeps
     * the upstream running for five seconds after the last collector leaves, so a brief
     * configuration change does not restart it.
     */
    val filteredCoaches = combine(
        currentSearchText,
        _coachScreenState
    ) { searchText, coachScreenState ->
        when(searchText.isEmpty()){
            // Empty search text yields an empty list, not every coach, so no results show until
            // the user types.
            true -> emptyList()
            // The list is filtered from the coaches already loaded, so results depend on
            // LoadCoachList having succeeded first.
            false -> coachScreenState.coaches.filter {
                it.doesMatchSearchQuery(searchText)
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        _coachScreenState.value.coaches
    )

    fun onEvent(events: CoachScreenEvents) {
        when(events){
            is CoachScreenEvents.LoadCoachList -> {
                // isLoading is set before the coroutine starts, so the UI can show loading at
                // once.
                _coachScreenState.update {
                    it.copy(isLoading = true)
                }
                viewModelScope.launch {
                    launch {
                        // The request parameters travel inside the JWT built from this map, not as
                        // separate arguments.
                        val token =
                            jwtBuilder.createJwt(mapOf("activity_type" to 2))
                        coachRepo.getCoachList(token).let {
                            when(it.status){
                                Status.SUCCESS -> {
                                    _coachScreenState.update { coachScreenState ->
                                        coachScreenState.copy(
                                            coaches = it.data!!.exploreCoachList
                                        )
                                    }
                                    // favoriteCoaches is replaced only when the response has top
                                    // coaches. An empty list keeps whatever favorites were already
                                    // shown.
                                    if(it.data!!.top3Coaches.isNotEmpty()){
                                        _coachScreenState.update { coachScreenState ->
                                            coachScreenState.copy(
                                                favoriteCoaches = it.data!!.top3Coaches
                                            )
                                        }
                                    }
                                }
                                else -> {

                                }
                            }
                            // Runs after both success and non-success statuses, so a failed load
                            // still clears the loading flag but leaves coaches unchanged.
                            _coachScreenState.update {
                                it.copy(isLoading = false)
                            }

                        }
                    }
                }

            }

            is CoachScreenEvents.LoadCoachDetails -> {

                // Only the details request below resets this flag. The top-played request runs
                // beside it and does not affect loading.
                _coachScreenState.update {
                    it.copy(isLoading = true)
                }
                // The two child launches run concurrently, so details and the most played activity
                // can arrive in either order.
                viewModelScope.launch {
                    // to load coach details
                    launch {
                        jwtBuilder.createJwt(mapOf("coachId" to events.coachId, "language" to "1", "mind_experience" to "2")).let { token ->
                            coachRepo.getCoachDetails(token).let {
                                when(it.status){
                                    Status.SUCCESS -> {
                                        // Each series item is copied with seriesId taken from its
                                        // own id. activityType and totalItems are copied onto
                                        // themselves unchanged.
                                        _coachScreenState.update { coachScreenState ->
                                            coachScreenState.copy(
                                                currentCoachDetails = it.data!!,
                                                coachSeriesItems = it.data!!.series.map { activityResponse ->
                                                    activityResponse.copy(
                                                        seriesId = activityResponse.id,
                                                        activityType = activityResponse.activityType,
                                                        totalItems = activityResponse.totalItems
                                                    )
                                                }
                                            )
                                        }
                                    }
                                    else->{

                                    }
                                }
                            }
                        }
                        // Clears loading once the details call returns, whatever its status.
                        _coachScreenState.update {
                            it.copy(isLoading = false)
                        }
                    }

                    // to load most played activity details
                    launch {
                        jwtBuilder.createJwt(mapOf("coach_id" to events.coachId)).let { token ->
                            coachRepo.getTopPlayedActivityOfACoach(token).let {
                                when(it.status){
                                    Status.SUCCESS -> {
                                        // The inner it is the response payload. The stored value
                                        // is that payload's own data field, and a null payload
                                        // leaves the previous activity in place.
                                        it.data?.let {
                                            _coachScreenState.update { coachScreenState ->
                                                coachScreenState.copy(
                                                    mostPerformedCoachActivity = it.data
                                                )
                                            }
                                        }
                                    }
                                    else->{

                                    }
                                }
                            }
                        }
                    }

                }
            }

            is CoachScreenEvents.OnSearchTextChanged -> {
                // Changing the text makes filteredCoaches recompute from the current coach list.
                currentSearchText.update { events.text }

            }

            is CoachScreenEvents.BackPressedFromCoachDetails -> {
                viewModelScope.launch {
                    // When a series notification is already scheduled, the callback receives false
                    // and no coach reminder is saved or scheduled.
                    if(seriesNotificaitonScheduler.isSeriesNotificationScheduled()){
                        events.isNotificationScheduled.invoke(false)
                        return@launch
                    }

                    // to save coach notification; the coach check's result is not used
                    seriesNotificaitonScheduler.isCoachNotificationScheduled()
                    // With no coach details loaded, nothing happens and the callback is never
                    // invoked.
                    _coachScreenState.value.currentCoachDetails?.let {
                        // Requests the top-played activity again for the loaded coach rather than
                        // reading mostPerformedCoachActivity from state.
                        jwtBuilder.createJwt(mapOf("coach_id" to it.coach.id)).let {token->
                            coachRepo.getTopPlayedActivityOfACoach(token).let {
                                when(it.status){
                                    Status.SUCCESS -> {
                                        with(it.data){
                                            if(this != null){
                                                // Missing fields fall back to empty strings, a
                                                // series id of 0 and the meditation activity type,
                                                // so the saved reminder never holds nulls.
                                                seriesNotificaitonScheduler.saveCoachReminderNotification(
                                                    coachImageUrl = this.data.coachThumbnail?:"",
                                                    activityId = this.data.id,
                                                    activityName = this.data.name ?: "",
                                                    seriesId = this.data.seriesId ?: 0,
                                                    activityType = this.data.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                                                    coachName = this.data.coachName ?: ""
                                                )
                                                // The callback reports true before
                                                // scheduleCoachReminderNotification is called. A
                                                // non-success status or null data skips both, and
                                                // the callback is never invoked.
                                                events.isNotificationScheduled.invoke(true)
                                                seriesNotificaitonScheduler.scheduleCoachReminderNotification()
                                            }
                                        }
                                    }
                                    else->{

                                    }

                                }
                            }
                        }
                    }
                }
            }

        }
    }

}

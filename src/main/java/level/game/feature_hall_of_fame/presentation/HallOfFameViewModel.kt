/*
 * Holds the hall-of-fame screen state and turns each HallOfFameEvents value into a coroutine on
 * viewModelScope. Each coroutine calls HallOfFameRepo with a token from JwtBuilder and copies the
 * result into _screenState, which screenState exposes read-only. LoadListData only finds entries
 * after LoadData has filled the data map it reads from. A response whose status is not SUCCESS
 * leaves the state unchanged, apart from the loading flag in LoadData.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_hall_of_fame.domain.HallOfFameRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

@HiltViewModel
class HallOfFameViewModel @Inject constructor(
    private val repo: HallOfFameRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository
): ViewModel() {
    /**
     * Filled once from the repository in init; until then it holds a default User().
     */
    val currentUser = MutableStateFlow(User())
    val loadHallOfFameData = LoadHallOfFameData()
    val _screenState = MutableStateFlow(HallOfFameState())
    val screenState: StateFlow<HallOfFameState> = _screenState.asStateFlow()

    init {
        // first() suspends until userDataRepository emits once and then the coroutine ends, so
        // later emissions never reach currentUser.
        viewModelScope.launch {
            currentUser.update {
                userDataRepository.getData().first()
            }
        }
    }

    fun onEvents(event: HallOfFameEvents) {
        when(event) {
            is HallOfFameEvents.LoadData -> {
                // isLoading is raised before the request and lowered after the status check, so it
                // returns to false on both success and a non-success status.
                viewModelScope.launch {
                    _screenState.update { currentState ->
                        currentState.copy(
                            isLoading = true
                        )
                    }
                    // The token for this request is built from an empty claim map.
                    val response = repo.getHallOfFameData(jwtBuilder.createJwt(emptyMap()))
                    when(response.status) {
                        Status.SUCCESS -> {
                            // A SUCCESS status is taken to carry non-null data, which
                            // loadHallOfFameData maps into the grouped map stored as data,
                            // replacing any earlier one.
                            val mapData = loadHallOfFameData(response.data!!)
                            _screenState.update { currentState ->
                                currentState.copy(
                                    data = mapData
                                )
                            }
                        }
                        else -> {

                        }
                    }

                    _screenState.update { currentState ->
                        currentState.copy(
                            isLoading = false
                        )
                    }
                }
            }

            is HallOfFameEvents.LoadListData -> {
                viewModelScope.launch {
                    // Looks up the map stored by LoadData, so the result is null before that load
                    // completes or when streakBounds is not a key.
                    val groupedData = _screenState.value.data[event.streakBounds]
                    // currentDetailedList holds at most one entry: the requested bounds with their
                    // group, or an empty map when the lookup found nothing.
                    _screenState.update {
                        it.copy(
                            currentDetailedList = if(groupedData != null) mapOf(event.streakBounds to groupedData) else mapOf(),
                        )
                    }
                }
            }

            is HallOfFameEvents.LoadProfileData -> {
                // Two separate coroutines start for one profile, this one for appreciation status
                // and the next for profile details, so they can finish in either order and each
                // writes only its own fields.
                viewModelScope.launch {
                    val response = repo.getUserAppreciateData(
                        jwtBuilder.createJwt(mapOf("given_to" to event.userId))
                    )

                    when(response.status) {
                        // A currentUser value above zero sets the flag, so 0 gives false and 1
                        // gives true, while applause sets the displayed total.
                        Status.SUCCESS -> {
                            _screenState.update { prevState ->
                                prevState.copy(
                                    isUserAppreciatedByCurrentUser = response.data!!.currentUser > 0,
                                    usersAppreciationCount = response.data!!.applause
                                )
                            }
                        }
                        else -> {

                        }
                    }
                }

                viewModelScope.launch {
                    // Unlike the other calls here, this token is built with encrypted = false and
                    // carries user_id instead of given_to.
                    val response = repo.getUserProfileData(
                        jwtBuilder.createJwt(mapOf("user_id" to event.userId), encrypted = false)
                    )

                    when(response.status) {
                        Status.SUCCESS -> {
                            _screenState.update { prevState ->
                                prevState.copy(
                                    userDetails = response.data!!
                                )
                            }
                        }
                        else -> {

                        }
                    }
                }
            }

            is HallOfFameEvents.AppreciateUser -> {
                viewModelScope.launch {
                    val response = repo.appreciateUser(
                        jwtBuilder.createJwt(mapOf("given_to" to event.userId))
                    )

                    when(response.status) {
                        // On success the flag becomes true and the count is taken from the
                        // applause value in the response.
                        Status.SUCCESS -> {
                            _screenState.update { prevState ->
                                prevState.copy(
                                    isUserAppreciatedByCurrentUser = true,
                                    usersAppreciationCount = response.data!!.applause
                                )
                            }
                        }
                        else -> {

                        }
                    }
                }
            }

            is HallOfFameEvents.UnAppreciate -> {
                viewModelScope.launch {
                    val response = repo.appreciateUser(
                        jwtBuilder.createJwt(mapOf("given_to" to event.userId))
                    )

                    when(response.status) {
                        Status.SUCCESS -> {
                            // The count is not read from the response here; it is lowered by one
                            // from the current state, so 5 becomes 4, and the flag becomes false.
                            _screenState.update { prevState ->
                                prevState.copy(
                                    isUserAppreciatedByCurrentUser = false,
                                    usersAppreciationCount = _screenState.value.usersAppreciationCount - 1
                                )
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }
}

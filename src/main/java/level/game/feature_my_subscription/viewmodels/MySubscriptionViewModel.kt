/*
 * Holds the state for a subscription screen. It mirrors the stored user into currentUser, loads
 * profile analytics and subscription details into one UI state flow, requests a seven-day premium,
 * and records why a user cancels. Each network action builds a JWT with jwtBuilder, calls
 * mySubscriptionRepo inside viewModelScope and branches on the returned status, where the ERROR
 * and LOADING branches do nothing. Reason and feedback text live in Compose state, set by
 * onReasonSelected and onFeedbackChanged, and are read when saveUserCancelledReason builds its
 * token.
 */
package level.game.feature_my_subscription.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_my_subscription.data.MySubscriptionRepo
import level.game.feature_my_subscription.presentation.UserStatsUiState
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User

@HiltViewModel
class MySubscriptionViewModel @Inject constructor(
    private val mySubscriptionRepo: MySubscriptionRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository
) : ViewModel() {

    val currentUser: MutableStateFlow<User> = MutableStateFlow(User())
    val selectedReason: MutableState<String> = mutableStateOf<String>("")
    val writtenFeedback: MutableState<String> = mutableStateOf<String>("")

    /**
     * Collection lasts for the ViewModel's lifetime, so each emission from the repository replaces
     * currentUser.
     */
    init {
        viewModelScope.launch {
            userDataRepository.getData().collect { user ->
                currentUser.update { user }
            }
        }
    }

    private val _userStatsUiState = MutableStateFlow(UserStatsUiState())
    val userStatsUiState: StateFlow<UserStatsUiState> = _userStatsUiState.asStateFlow()

    fun getSevenDaysPremium(onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            // An empty claims map means the token carries only what createJwt itself adds.
            val jwt = jwtBuilder.createJwt(mutableMapOf())
            mySubscriptionRepo.getSevenDaysPremium(jwt).run {
                when(status){
                    level.game.level_core.networking.Status.SUCCESS -> {
                        // On SUCCESS, data!! throws if the result has no data. Otherwise the
                        // caller gets the message string from the response.
                        onSuccess(data!!.message)
                    }
                    level.game.level_core.networking.Status.ERROR -> {
                    }

                    level.game.level_core.networking.Status.LOADING -> {

                    }
                    else -> {}
                }
            }
        }
    }

    // TODO: Make this function look shorter
    fun loadUserStats() {
        viewModelScope.launch {
            // The loading flag is raised before the token is built, so the UI shows progress for
            // the whole analytics request.
            _userStatsUiState.update { it.copy(isLoading = true) }
            val jwt = jwtBuilder.createJwt(emptyMap())
            // Calling async and then await at once is sequential, so this coroutine suspends until
            // the analytics response arrives.
            val statsResponse = async {
                mySubscriptionRepo.getProfileAnalytics(jwt)
            }.await()
            statsResponse.run {
                when(status){
                    level.game.level_core.networking.Status.SUCCESS -> {
                        _userStatsUiState.update { it.copy(userStats = data!!)}
                    }

                    level.game.level_core.networking.Status.ERROR -> {

                    }

                    level.game.level_core.networking.Status.LOADING -> {

                    }
                    else -> {}
                }
            }
            // The flag is cleared after the analytics call whatever its status, and before
            // subscription details are fetched, so the loader never waits for the second request.
            _userStatsUiState.update { it.copy(isLoading = false) }
            // This child coroutine builds its own token and writes subscription details into the
            // same state later, so stats can appear before the details do.
            launch {
                val jwt = jwtBuilder.createJwt(emptyMap())
                mySubscriptionRepo.getSubscriptionDetails(jwt).run {
                    when(status){
                        level.game.level_core.networking.Status.SUCCESS -> {
                            _userStatsUiState.update { it.copy(userSubscriptionDetails = data!!)}
                        }

                        level.game.level_core.networking.Status.ERROR -> {

                        }
                            level.game.level_core.networking.Status.LOADING -> {}
                    else -> {}}
                }
            }

        }
    }

    fun onFeedbackChanged(feedback: String) {
        writtenFeedback.value = feedback
    }

    fun onReasonSelected(reason: String) {
        selectedReason.value = reason
    }

    fun saveUserCancelledReason(onCancellationSuccessful: () -> Unit) {
        viewModelScope.launch {
            // The selected reason and the typed feedback are sent as JWT claims. They are read
            // once here, so edits made after this point do not reach the request.
            val jwt = jwtBuilder.createJwt(
                mapOf(
                    "selectedReason" to selectedReason.value,
                    "otherReason" to writtenFeedback.value
                )
            )
           mySubscriptionRepo.saveCancelSubscriptionReason(jwt).run {
               when(status){
                   level.game.level_core.networking.Status.ERROR -> {

                   }
                   level.game.level_core.networking.Status.LOADING -> {

                   }
                   level.game.level_core.networking.Status.SUCCESS -> {
                       // The callback runs only on SUCCESS. An error gives the caller no signal.
                       onCancellationSuccessful()
                   }
                   else -> {}
               }
           }
        }
    }

}

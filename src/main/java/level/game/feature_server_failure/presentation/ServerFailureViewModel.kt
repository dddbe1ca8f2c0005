/*
 * Holds the screen state and turns events into updates: typed text is stored, and Next sends the
 * stored email to the repository, marking it sent only on success.
 */
package level.game.feature_server_failure.presentation

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_server_failure.domain.ServerFailureRepo
import level.game.feature_server_failure.events.ServerFailureEvents
import level.game.feature_server_failure.events.ServerFailureState
import level.game.level_core.data.JwtBuilder
import level.game.level_core.networking.Status

@HiltViewModel
class ServerFailureViewModel @Inject constructor (
    private val jwtBuilder: JwtBuilder,
    private val serverFailureRepo: ServerFailureRepo
    ): ViewModel() {

        /**
         * Only this class writes the state, and the UI reads the read-only view below.
         */
        private val _serverFailureState = MutableStateFlow(ServerFailureState())
        val serverFailureState: StateFlow<ServerFailureState> = _serverFailureState.asStateFlow()

    fun onEvent(events: ServerFailureEvents) {

        when(events) {

            is ServerFailureEvents.OnEmailChange -> {

                _serverFailureState.update {
                    it.copy(
                        userEmailId = events.emailId
                    )
                }
            }

            ServerFailureEvents.NextButtonClicked -> {

                // Each click launches its own request, so repeated clicks send the email again.
                viewModelScope.launch {
                    // The token is built with an empty claims map.
                    val jwtToken = jwtBuilder.createJwt(mapOf())
                    // The text is read when the coroutine runs, so the latest OnEmailChange wins,
                    // and it is sent unchecked, even if empty.
                    val userEmailId = _serverFailureState.value.userEmailId

                    val res = serverFailureRepo.storeEmail(jwtToken, userEmailId)

                    when(res.status) {

                        // Any other status leaves the state unchanged, so isEmailSent stays false
                        // and Next can be retried.
                        Status.SUCCESS -> {
                            _serverFailureState.update {
                                it.copy(
                                    isEmailSent = true,
                                )
                            }
                        }

                        else -> {  }
                    }
                }
            }
        }

    }
}

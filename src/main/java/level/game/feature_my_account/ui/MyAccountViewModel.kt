/*
 * Holds the editable state of the account-details screen and turns UI events into state changes or
 * server calls. Field and selection events copy one value into the immutable state in a StateFlow,
 * which the screen observes as read-only. Verify, delete and pause events launch coroutines in
 * viewModelScope. Each signs a claim map with jwtBuilder and passes the token to myAccountRepo.
 * Success callbacks on the event run only when the result status is SUCCESS. The verify calls read
 * the state when their coroutine starts, so field edits must reach onEvent before the verify
 * click.
 */
package level.game.feature_my_account.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_my_account.domain.MyAccountRepo
import level.game.feature_my_account.ui.events.MyAccDetailsState
import level.game.feature_my_account.ui.events.MyAccountDetailEvents
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.networking.Status

@HiltViewModel
class MyAccountViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val myAccountRepo: MyAccountRepo,
    private val dataPreferencesManager: DataPreferencesManager,
    private val userDataPreferences: UserDataRepository,
) : ViewModel() {
    /**
     * Only onEvent writes to this holder. Each write replaces the whole state with a copy that
     * changes one field.
     */
    private val _myAccountDetailsState = MutableStateFlow(MyAccDetailsState())
    /**
     * This is the read-only view the UI collects. Callers cannot change the state except through
     * onEvent.
     */
    val myAccountDetailsState = _myAccountDetailsState.asStateFlow()

    init {
        addDataFromStoreToState()
    }

    private fun addDataFromStoreToState() {
    }

    fun onEvent(events: MyAccountDetailEvents) {
        // The field events go through update, which retries its copy if the value changed
        // meanwhile, so edits made at the same time are not lost.
        when (events) {
            is MyAccountDetailEvents.OnEmailChanged -> _myAccountDetailsState.update { it.copy(email = events.email) }
            is MyAccountDetailEvents.OnImageUriChanged -> _myAccountDetailsState.update { it.copy(imageUri = events.imageUri) }
            is MyAccountDetailEvents.OnPhoneNumberChanged -> _myAccountDetailsState.update { it.copy(phoneNumber = events.phoneNumber) }
            is MyAccountDetailEvents.OnNameChanged -> _myAccountDetailsState.update { it.copy(name = events.name) }
            is MyAccountDetailEvents.OnVerifyEmailClicked -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(mapOf("email" to _myAccountDetailsState.value.email))
                    val result = myAccountRepo.verifyEmail(jwt)
                    // Any status other than SUCCESS falls to the empty branch, so the event's
                    // onSuccess does not run.
                    when (result.status) {
                        Status.SUCCESS -> events.onSuccess(result.data!!)
                        else -> {}
                    }
                }
            }

            is MyAccountDetailEvents.OnDeleteAccount -> {
                viewModelScope.launch {
                    // The claim map is empty, so no fields from the state go into this token.
                    val jwt = jwtBuilder.createJwt(mapOf())
                    val result = myAccountRepo.deleteAccount(jwt)
                    when (result.status) {
                        Status.SUCCESS -> events.onSuccess()
                        else -> {}
                    }
                }
            }

            is MyAccountDetailEvents.OnSelectedDeleteReasonChanged -> _myAccountDetailsState.update { it.copy(selectedReasonToDelete = events.reason) }
            is MyAccountDetailEvents.OnWrittenReasonChanged -> _myAccountDetailsState.update { it.copy(writtenReasonToDelete = events.reason) }

            is MyAccountDetailEvents.OnVerifyPhoneClicked -> {
                viewModelScope.launch {
                    // The phone number and the selected country code both come from the current
                    // state, as two separate claims.
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "contact_number" to _myAccountDetailsState.value.phoneNumber, "country_code" to _myAccountDetailsState.value.selectedCountryCode
                        )
                    )

                    val result = myAccountRepo.verifyPhone(jwt)
                    when (result.status) {
                        Status.SUCCESS -> events.onSuccess(result.data!!)
                        else -> {}
                    }
                }
            }

            is MyAccountDetailEvents.OnSave -> {
                // Saving is not handled here
            }

            is MyAccountDetailEvents.OnPauseAccount -> {
                // This event has no callback, and the outcome of pauseAccount is not read here.
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(mapOf())
                    myAccountRepo.pauseAccount(jwt)
                }
            }
        }
    }
}

/*
 * Turns profile-screen events into changes to one ProfileState flow and into calls on the profile
 * and user repositories. onEvent is the only entry point. Field edits apply synchronously through
 * _profileState.update. Server work runs in viewModelScope coroutines that build a JWT from the
 * current state, call a repository, branch on Status, and write the result back to the state, to
 * the cached user through userDataRepo, or, for logout, to logoutCleanup on the IO dispatcher. The
 * handlers depend on each other through the shared state: LoadProfileData fills userDetails, which
 * edits, saves, appreciation and verification all read, and OnVerificationClicked and
 * OnResendOTPClicked set the verifyType and sessionId that OnVerifyOTPClicked sends.
 */
package level.game.feature_profile.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import level.game.feature_profile.domain.ProfileRepository
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.domain.Validator
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.CommonOfflineRepo

/**
 * Hilt supplies every dependency through the constructor. All coroutines started here run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val eventHelper: EventHelper,
    internal val jwtBuilder: JwtBuilder,
    internal val profileRepo: ProfileRepository,
    private val userProfileRepo: UserProfileRepo,
    internal val userDataRepo: UserDataRepository,
    internal val dataPreferencesManager: DataPreferencesManager,
    internal val commonOfflineRepo: CommonOfflineRepo,
) : ViewModel() {

    /**
     * This is the single mutable source of screen state. Handlers change it only through update
     * and read it through value, so a value read partway through a coroutine reflects any edits
     * made since that coroutine started.
     */
    internal val _profileState = MutableStateFlow(ProfileState())
    /**
     * This is the read-only view the UI collects; it emits a new ProfileState after every update.
     */
    val profileState = _profileState.asStateFlow()
    /**
     * One Validator serves both the live checks in the edit handlers and the save-time checks in
     * UpdateProfile, so both apply the same rules.
     */
    val validator = Validator()

    /**
     * Runs logoutCleanup on Dispatchers.IO inside viewModelScope. The caller returns as soon as
     * the coroutine is launched, without waiting for logoutSession to finish.
     */
    private fun logout(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                logoutCleanup(context)
            }
        }
    }

    /**
     * Edit events change state synchronously on the caller's thread. Events that reach the server
     * launch a coroutine and return at once, and report their results through the state or through
     * the callbacks carried on the event.
     */
    fun onEvent(events: ProfileEvents) {
        when (events) {
            is ProfileEvents.ImagePicked -> {
                // pickProfileImage runs in its own coroutine, and nothing here waits for it.
                viewModelScope.launch {
                    pickProfileImage(events)
                }
            }

            /*
            basic details events
            */
            is ProfileEvents.OnPhoneChanged -> _profileState.update {
                // The copy chain is null-safe. While userDetails or userData is null, before
                // LoadProfileData succeeds, the result is null and the typed number is not kept.
                // The country code comes from the selected country, or is "" when none is
                // selected. The phone stays marked invalid until a save checks it again.
                it.copy(
                    userDetails = it.userDetails?.copy(userData = it.userDetails?.userData?.copy(
                        contact_number = events.phone,
                        country_code = it.selectedCountryData?.countryPhoneCode
                            ?: ""
                    )),
                    isPhoneValid = false
                )
            }

            is ProfileEvents.OnEmailChanged -> _profileState.update {
                // This uses the same null-safe copy as the phone edit. The email stays marked
                // invalid until UpdateProfile checks it on save.
                it.copy(
                    userDetails = it.userDetails?.copy(
                        userData = it.userDetails?.userData?.copy(
                            email = events.email
                        )
                    ),
                    isEmailValid = false
                )
            }

            is ProfileEvents.OnGenderChanged -> _profileState.update {
                // Gender is stored as a numeric code string. For example, "Female" becomes "2",
                // and any label not listed here, such as "Unknown", falls back to "3", the same
                // code as "Prefer not to say".
                it.copy(
                    userDetails = it.userDetails?.copy(
                        userData = it.userDetails?.userData?.copy(
                            gender = when (events.gender) {
                                "Male" -> "1"
                                "Female" -> "2"
                                "Prefer not to say" -> "3"
                                "Other" -> "4"
                                else -> "3"
                            }
                        )
                    ),
                )
            }

            is ProfileEvents.OnNameChanged -> _profileState.update {
                // Unlike phone and email, the name is checked on every change, so isNameValid
                // follows the field live.
                it.copy(
                    userDetails = it.userDetails?.copy(
                        userData = it.userDetails?.userData?.copy(
                            name = events.name
                        )
                    ),
                    isNameValid = validator.isValidName(events.name)
                )
            }

            /*
            verification events
            */
            is ProfileEvents.OnVerificationClicked -> _profileState.update {
                // The verifyType chosen here decides which claims and which endpoint the OTP
                // handlers below use.
                it.copy(
                    verifyType = events.type,
                    // a verification made earlier in this visit would close the verify screen at once
                    onContactVerified = false
                )
            }

            is ProfileEvents.UpdateProfile -> {
                // we will check the validity of the details once the user presses save button
                val isEmailValid = validator.isValidEmail(_profileState.value.userDetails?.userData?.email ?: "")
                // The country code and number are joined with no separator before the check, and a
                // null part becomes "". For example, country_code "91" and contact_number
                // "9876543210" are checked as "919876543210".
                val isPrimaryPhoneValid = validator.checkPhoneNumber("${_profileState.value.userDetails?.userData?.country_code ?: ""}${_profileState.value.userDetails?.userData?.contact_number ?: ""}").isValid
                val isNameValid = validator.isValidName(_profileState.value.userDetails?.userData?.name ?: "")


                // All three checks must pass before any request is sent. If any check fails, no
                // state changes.
                if (isEmailValid && isPrimaryPhoneValid && isNameValid) {
                    viewModelScope.launch {
                        // updateProfilePhoto is awaited before the JWT is built, so any state it
                        // writes is read into the payload below.
                        async {
                            updateProfilePhoto(events)
                        }.await()
                        // The claims are read from state after the photo step. A null field is
                        // sent as "", so the server always receives all six keys.
                        val secondaryJwt = jwtBuilder.createJwt(
                            mapOf(
                                "name" to (_profileState.value.userDetails?.userData?.name
                                    ?: ""),
                                "email" to (_profileState.value.userDetails?.userData?.email
                                    ?: ""),
                                "country_code" to (_profileState.value.userDetails?.userData?.country_code
                                    ?: ""),
                                "contact_number" to (_profileState.value.userDetails?.userData?.contact_number
                                    ?: ""),
                                "gender" to (_profileState.value.userDetails?.userData?.gender
                                    ?: ""),
                                "image_url" to (_profileState.value.userDetails?.userData?.image_url
                                    ?: ""),
                            )
                        )
                        // The update token carries only the fields listed above; nothing else from
                        // userDetails is sent.
                        val updateUserProfile = profileRepo.updateProfile(secondaryJwt)
                        when (updateUserProfile.status) {
                            Status.SUCCESS -> {
                                // A SUCCESS status can still carry a rejection. A data id of "0"
                                // counts as failure and reports the server message or a fixed
                                // fallback; neither the flags nor the cached user are updated.
                                if(updateUserProfile.data?.id == "0"){
                                    events.onFailure(updateUserProfile.data?.message ?: "Please check your details")
                                    return@launch
                                }
                                // The phone and email edits reset these validity flags to false.
                                // They are restored only here, after the server accepts the save.
                                _profileState.update {
                                    it.copy(
                                        isEmailValid = isEmailValid,
                                        isPhoneValid = isPrimaryPhoneValid,
                                        isNameValid = isNameValid
                                    )
                                }
                                // The saved fields are written back to the local user cache. The
                                // copy keeps the same values but turns a null name, email, number,
                                // gender or image into "", while country_code stays nullable. With
                                // no loaded userData, an empty User() is stored instead.
                                userDataRepo.updateData(
                                    if (_profileState.value.userDetails != null &&
                                        _profileState.value.userDetails?.userData != null
                                    )
                                        _profileState.value.userDetails?.userData!!.copy(
                                            name = _profileState.value.userDetails?.userData?.name
                                                ?: "",
                                            email = _profileState.value.userDetails?.userData?.email
                                                ?: "",
                                            contact_number = _profileState.value.userDetails?.userData?.contact_number
                                                ?: "",
                                            country_code = _profileState.value.userDetails?.userData?.country_code,
                                            gender = _profileState.value.userDetails?.userData?.gender
                                                ?: "",
                                            image_url = _profileState.value.userDetails?.userData?.image_url
                                                ?: "",
                                        ) else User()
                                )

                                // This marks the user details as changed for the rest of the app,
                                // and it happens before onSuccess.
                                eventHelper.updateUserDetails(isUpdated = true)
                                // onSuccess fires only after the cache is updated. Any status
                                // other than SUCCESS is reported through onFailure.
                                events.onSuccess()
                            }

                       else -> events.onFailure("Please check your details")
                        }
                    }
                } else {
                    // Only the first failing check is reported, in the order email, phone, name.
                    // For example, a bad email and a bad name together produce only "Enter a valid
                    // email".
                    if (!isEmailValid) {
                        events.onFailure("Enter a valid email")
                    } else if (!isPrimaryPhoneValid) {
                        events.onFailure("Enter a valid phone number")
                    } else if (!isNameValid){
                        events.onFailure("Enter a valid name")
                    }
                }
            }

            // This starts the profile fetch. The appreciation fetch follows in the same coroutine
            // once a uuid has arrived.
            ProfileEvents.LoadProfileData -> {
                viewModelScope.launch {
                    // The profile fetch token carries no custom claims.
                    val getProfileDetailsJwtToken = jwtBuilder.createJwt(mapOf())

                    // isLoading turns true before the request. SUCCESS and ERROR both clear it,
                    // while any other status leaves it set.
                    _profileState.update { it.copy(isLoading = true) }
                    val getProfileDetails =
                        userProfileRepo.getProfileAnalytics(getProfileDetailsJwtToken)
                    when (getProfileDetails.status) {
                        Status.SUCCESS -> {
                            // userDetails is replaced wholesale with the server copy, which
                            // discards any unsaved edits. All three validity flags are recomputed
                            // from it using the same rules as the save path.
                            _profileState.update {
                                it.copy(
                                    userDetails = getProfileDetails.data,
                                    isEmailValid = validator.isValidEmail(
                                        getProfileDetails.data?.userData?.email
                                            ?: ""
                                    ),
                                    isNameValid = validator.isValidName(
                                        getProfileDetails.data?.userData?.name
                                            ?: ""
                                    ),
                                    isPhoneValid = validator.checkPhoneNumber(
                                        (getProfileDetails.data?.userData?.country_code ?: "") +
                                                (getProfileDetails.data?.userData?.contact_number ?: "")
                                    ).isValid,
                                    isLoading = false
                                )
                            }

                            // Appreciation data is fetched only when the loaded profile has a
                            // non-empty uuid. The request runs after the profile update above, so
                            // its result cannot overwrite userDetails.
                            if((getProfileDetails.data?.userData?.uuid ?: "").isNotEmpty()) {
                                val userAppreciateDataJwt = jwtBuilder.createJwt(
                                    mapOf("given_to" to (getProfileDetails.data?.userData?.uuid ?: ""))
                                )
                                val userAppreciateData =
                                    profileRepo.getUserAppreciateData(userAppreciateDataJwt)
                                when (userAppreciateData.status) {
                                    Status.SUCCESS -> {
                                        // A currentUser value above zero means the current user
                                        // has already appreciated this profile. For example,
                                        // currentUser 0 gives false and 2 gives true, and a
                                        // missing applause count shows as 0. A failed fetch keeps
                                        // the previous values.
                                        _profileState.update {
                                            it.copy(
                                                isUserAppreciatedByCurrentUser = (userAppreciateData.data?.currentUser
                                                    ?: 0) > 0,
                                                usersAppreciationCount = userAppreciateData.data?.applause
                                                    ?: 0
                                            )
                                        }
                                    }

                                   else -> Unit
                                }
                            } else return@launch

                        }

                        // On error the previous profile stays in place, only the spinner is
                        // cleared, and the appreciation fetch is skipped.
                        Status.ERROR -> {
                            _profileState.update { it.copy(isLoading = false) }
                          return@launch
                        }

                        else -> Unit
                    }
                }

                viewModelScope.launch {
                    if ((_profileState.value.userDetails?.userData?.uuid ?: "").isNotEmpty()) {

                    }
                }
            }

            ProfileEvents.AppreciateUser -> {
                viewModelScope.launch {
                    // The block runs for each value userDataRepo.data emits. It takes the
                    // signed-in user's uuid from that value and the viewed profile's uuid from
                    // state; a null user sends "" as given_by.
                    userDataRepo.data.collect {
                        val applauseJWT = jwtBuilder.createJwt(
                            mapOf(
                                "given_to" to (_profileState.value.userDetails?.userData?.uuid
                                    ?: ""),
                                "given_by" to (it?.uuid ?: "")
                            )
                        )
                        when (profileRepo.appreciateUser(applauseJWT).status) {
                            // After a successful applause, the count and flag are fetched again
                            // from the server rather than adjusted locally, so the screen shows
                            // the server's numbers.
                            Status.SUCCESS -> {
                                val userAppreciateData =
                                    profileRepo.getUserAppreciateData(jwtBuilder.createJwt(
                                        mapOf("given_to" to (_profileState.value.userDetails?.userData?.uuid ?: ""))
                                    ))
                                // A failed refresh leaves the previous count and flag on screen
                                // even though the applause itself succeeded.
                                when (userAppreciateData.status) {
                                    Status.SUCCESS -> {
                                        _profileState.update {
                                            it.copy(
                                                usersAppreciationCount = userAppreciateData.data?.applause ?: 0,
                                                isUserAppreciatedByCurrentUser = (userAppreciateData.data?.currentUser ?: 0) > 0
                                            )
                                        }
                                    }

                                   else -> Unit
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }

            ProfileEvents.UnAppreciateUser -> {
                viewModelScope.launch {
                    // This follows the same flow as AppreciateUser and calls the same
                    // appreciateUser method. It sends the signed-in uuid under "to_whom_user_id"
                    // instead of "given_by".
                    userDataRepo.data.collect {
                        val unAppreciateJWT = jwtBuilder.createJwt(
                            mapOf(
                                "given_to" to (_profileState.value.userDetails?.userData?.uuid
                                    ?: ""),
                                "to_whom_user_id" to (it?.uuid ?: "")
                            )
                        )
                        when (profileRepo.appreciateUser(unAppreciateJWT).status) {
                            Status.SUCCESS -> {
                                // The count and flag are refreshed exactly as after an
                                // appreciation.
                                val userAppreciateData =
                                    profileRepo.getUserAppreciateData(jwtBuilder.createJwt(
                                        mapOf("given_to" to (_profileState.value.userDetails?.userData?.uuid ?: ""))
                                    ))
                                when (userAppreciateData.status) {
                                    Status.SUCCESS -> {
                                        _profileState.update {
                                            it.copy(
                                                usersAppreciationCount = userAppreciateData.data?.applause ?: 0,
                                                isUserAppreciatedByCurrentUser = (userAppreciateData.data?.currentUser ?: 0) > 0
                                            )
                                        }
                                    }

                                   else -> Unit
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }

            /*
            delete account events
            */
            is ProfileEvents.OnReasonSelected -> {
                // This works as a toggle: picking the reason that is already selected clears it to
                // "", which then blocks DeleteAccount. For example, tapping the same reason twice
                // leaves selectedReason as "".
                _profileState.update {
                    it.copy(
                        selectedReason = if (it.selectedReason == events.reason) "" else events.reason
                    )
                }
            }

            is ProfileEvents.DeleteAccount -> {
                // Both analytics events are sent on every press, even when no reason is selected.
                eventHelper.buttonClickedEvent("Delete My Account", "Delete Account Final")
                eventHelper.pageVisitEvent("Delete Account Final", "Delete Account Reason")

                // Without a selected reason, nothing is sent to the server; only errorMsg is set.
                if (_profileState.value.selectedReason.isNotEmpty()) {
                    // we are saving the selected delete reason
                    val reasonRequest = ReasonRequest(
                        user = _profileState.value.userDetails?.userData?.uuid ?: "",
                        reason = _profileState.value.selectedReason
                    )

                    // Saving the reason and deleting the account run in two separate coroutines
                    // with no order between them, and the result of saving the reason does not
                    // affect the deletion.
                    viewModelScope.launch {
                        profileRepo.saveDeleteReason(
                            jwtBuilder.createJwt(customClaims = mapOf()),
                            reasonRequest
                        ).apply {
                            when (status) {
                                Status.SUCCESS -> {}
                                else -> {} // we are just subtly ignoring it
                            }
                        }
                    }

                    // delete main pressed
                    viewModelScope.launch {
                        // The deletion token carries no custom claims.
                        profileRepo.deleteAccount(
                            jwtToken = jwtBuilder.createJwt(emptyMap())
                        ).apply {
                            // Any status other than SUCCESS leaves the user signed in and changes
                            // no state.
                            when (status) {
                                Status.SUCCESS -> {
                                    // logout only launches the cleanup, so loggedOut below can be
                                    // set while logoutCleanup is still running on the IO
                                    // dispatcher.
                                    logout(events.context)

                                    _profileState.update {
                                        it.copy(
                                            loggedOut = true
                                        )
                                    }
                                }

                                else -> Unit
                            }
                        }
                    }
                } else {
                    _profileState.update {
                        it.copy(
                            errorMsg = "Select an option"
                        )
                    }
                }
            }

            is ProfileEvents.OnResendOTPClicked -> {
                // The countdown starts before the request is sent, so it runs even if sending the
                // OTP fails.
                _profileState.update {
                    it.copy(
                        startCountDown = true
                    )
                }

                viewModelScope.launch {
                    // For phone verification the token carries the number, country code and resend
                    // type. For any other verifyType it carries the email and resend type.
                    val verificationRequest = jwtBuilder.createJwt(
                        if (_profileState.value.verifyType == "phone")
                            mapOf(
                                "contact_number" to (_profileState.value.userDetails?.userData?.contact_number
                                    ?: ""),
                                "country_code" to (_profileState.value.userDetails?.userData?.country_code
                                    ?: ""),
                                "resend_otp" to events.resendOtpType,
                            )
                        else
                            mapOf(
                                "email" to (_profileState.value.userDetails?.userData?.email ?: ""),
                                "resend_otp" to events.resendOtpType
                            ),
                        // the profile client's TokenInterceptor refuses a token without the user id
                        true
                    )

                    // A verifyType of "email" goes to the email endpoint; every other value uses
                    // the phone endpoint.
                    val sendOtpResponse = if (_profileState.value.verifyType != "email")
                        profileRepo.sendOtpPhone(verificationRequest)
                    else
                        profileRepo.sendOtpEmail(verificationRequest)
                    // The sessionId saved on success is what OnVerifyOTPClicked later sends as
                    // session_id. On failure the previous sessionId is kept.
                    when (sendOtpResponse.status) {
                        Status.SUCCESS -> {
                            _profileState.update {
                                it.copy(
                                    sessionId = sendOtpResponse.data?.details?.sessionId ?: ""
                                )
                            }
                        }

                       else -> Unit
                    }
                }
            }

            is ProfileEvents.SelectedCountryChanged -> {
                // Two updates run in sequence. The second reads the selectedCountryData written by
                // the first, copies its phone code into userData, and checks the phone again with
                // it. For example, code "44" with number "7700900123" is checked as
                // "447700900123".
                _profileState.update {
                    it.copy(
                        selectedCountryData = events.countryData
                    )
                }

                _profileState.update {
                    it.copy(
                        userDetails = it.userDetails?.copy(userData = it.userDetails?.userData?.copy(
                            country_code = it.selectedCountryData?.countryPhoneCode ?: ""
                        )),
                        isPhoneValid = validator.checkPhoneNumber("${it.selectedCountryData?.countryPhoneCode ?: ""}${it.userDetails?.userData?.contact_number ?: ""}")
                            .isValid
                    )
                }
            }

            is ProfileEvents.OnOTPChange -> _profileState.update {
                // This stores the OTP as typed. OnVerifyOTPClicked uses the otp carried on its own
                // event, not this field.
                it.copy(
                    otp = events.otp
                )
            }

            is ProfileEvents.OnCountDownStatusChange -> _profileState.update {
                // This lets the UI's countdown timer report when it starts or ends.
                it.copy(
                    startCountDown = events.startCountDown
                )
            }

            is ProfileEvents.OnVerifyOTPClicked -> {
                viewModelScope.launch {
                    val verifyOtpJWT =
                        if (_profileState.value.verifyType != "email")
                            // The OTP string is sent as an integer claim through toInt; for
                            // example, "123456" becomes 123456. Phone verification also sends the
                            // number and country code, and email verification sends the email.
                            jwtBuilder.createJwt(
                                mapOf(
                                    "session_id" to (_profileState.value.sessionId),
                                    "otp" to (events.otp.toInt()),
                                    "contact_number" to (_profileState.value.userDetails?.userData?.contact_number
                                        ?: ""),
                                    "country_code" to (_profileState.value.userDetails?.userData?.country_code
                                        ?: ""),
                                )
                            )
                        else
                            jwtBuilder.createJwt(
                                mapOf(
                                    "session_id" to (_profileState.value.sessionId),
                                    "otp" to (events.otp.toInt()),
                                    "email" to (_profileState.value.userDetails?.userData?.email
                                        ?: ""),
                                )
                            )

                    // Any status other than SUCCESS is ignored, with no state change and no
                    // callback.
                    val verifyOtpResponse = profileRepo.verifySecondaryDetails(verifyOtpJWT)
                    when (verifyOtpResponse.status) {
                        Status.SUCCESS -> {
                            val verifyOtpData = verifyOtpResponse.data
                            // Only an id of 1 counts as verified. Any other id, or missing data,
                            // clears the stored OTP and passes the server message, or "", to
                            // otpInvalid.
                            if (verifyOtpData != null && verifyOtpData.id == 1) {
                                // checking the verification type for email and phone
                                if (_profileState.value.verifyType == "email")
                                    // Email verification is recorded as the string "true" in
                                    // email_checked and does not set onContactVerified.
                                    _profileState.update {
                                        it.copy(
                                            userDetails = it.userDetails?.copy(
                                                userData = it.userDetails?.userData?.copy(
                                                    email_checked = "true"
                                                )
                                            )
                                        )
                                    }
                                else {
                                    // Phone verification sets phone_verified to 1 and sets
                                    // onContactVerified, which the verify screen observes.
                                    _profileState.update {
                                        it.copy(
                                            userDetails = it.userDetails?.copy(
                                                userData = it.userDetails?.userData?.copy(
                                                    phone_verified = 1
                                                )
                                            ),
                                            onContactVerified = true
                                        )
                                    }
                                }
                                // The updated userData, including the new verified flag, is
                                // written to the local cache. If no profile is loaded, an empty
                                // User() is written instead.
                                userDataRepo.updateData(
                                    if (_profileState.value.userDetails != null &&
                                        _profileState.value.userDetails?.userData != null
                                    )
                                        _profileState.value.userDetails?.userData!!
                                    else User()
                                )
                            } else {
                                _profileState.update {
                                    it.copy(
                                        otp = ""
                                    )
                                }
                                events.otpInvalid(verifyOtpResponse.data?.message ?: "")
                            }
                        }

                        else -> Unit
                    }
                }
            }

            is ProfileEvents.PauseAccountClicked -> {
                // The analytics event is sent before the request, whether or not the pause
                // succeeds.
                eventHelper.buttonClickedEvent("Pause My Account", "Delete Account")
                viewModelScope.launch {
                    // On success the user is logged out and loggedOut is set, the same as after a
                    // successful deletion. A failure changes nothing.
                    profileRepo.pauseAccount(jwtBuilder.createJwt(mapOf())).apply {
                        when (status) {
                            Status.SUCCESS -> {
                                logout(context = events.context)

                                _profileState.update {
                                    it.copy(
                                        loggedOut = true
                                    )
                                }
                            }

                           else -> Unit
                        }
                    }
                }
            }

            is ProfileEvents.ToggleDialogVisibility -> {
                // Opening one dialog always closes the other. "pause" toggles the pause dialog,
                // "delete" toggles the delete dialog, and any other string does nothing. For
                // example, with the pause dialog open, "delete" closes it and opens the delete
                // dialog.
                if (events.dialogBox == "pause")
                    _profileState.update {
                        it.copy(
                            pauseDialogVisible = !it.pauseDialogVisible,
                            deleteDialogVisible = false
                        )
                    }
                else if (events.dialogBox == "delete")
                    _profileState.update {
                        it.copy(
                            pauseDialogVisible = false,
                            deleteDialogVisible = !it.deleteDialogVisible
                        )
                    }
            }
        }
    }
}

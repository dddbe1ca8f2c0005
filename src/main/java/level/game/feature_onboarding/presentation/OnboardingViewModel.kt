/*
 * Holds the sign-in and onboarding screens' state in one StateFlow and turns UI events into state
 * changes and network calls. onEvent is the single entry point. Simple edits copy values into
 * OnboardingState, while OTP resend, OTP verification, profile details, Google sign-in, question
 * loading and answer saving each launch a coroutine in viewModelScope. Each of those coroutines
 * builds a JWT of claims from the current state, calls OnboardingRepo and writes the result back
 * to the state, the user store or preferences. The chosen login type decides which fields those
 * JWTs carry and which endpoint is called, so the type, contact fields and session id have to be
 * set before verification or details are sent. Answer selections are also kept in a separate map,
 * which rebuilds the isSelected flags on the question answers.
 */
package level.game.feature_onboarding.presentation

import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.OnboardingRepo
import level.game.feature_onboarding.domain.SendOTPResponse
import level.game.feature_onboarding.domain.TagItem
import level.game.feature_onboarding.domain.UserLoginResponse
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.None
import level.game.level_core.components.OpenPage
import level.game.level_core.components.ShareableLink
import level.game.level_core.data.AppActivityResponse
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.Validator
import level.game.level_core.networking.Resource
import level.game.level_core.networking.Status

/**
 * A Hilt-injected view model. dataPreferencesManager and revenueMapper are public vals, so any
 * holder of this view model can reach them directly.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val onboardingRepo: OnboardingRepo,

    private val userRepo: UserDataRepository,


    val dataPreferencesManager: DataPreferencesManager,
    private val eventHelper: EventHelper,
    private val saveOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    val revenueMapper: RevenueMapper,
    private val levelContext: LevelContext,

    ) : ViewModel() {
    /**
     * The single source of truth for every onboarding screen. Each change goes through update with
     * copy, so each write replaces the whole state object in one atomic step.
     */
    private val _onboardingState = MutableStateFlow(OnboardingState())
    /**
     * A read-only view returned by getOnboardingState, so screens can collect the state but cannot
     * write it.
     */
    private val onboardingState: StateFlow<OnboardingState> = _onboardingState.asStateFlow()

    /**
     * Maps a question's text to the options chosen for it. It is kept apart from the state so a
     * toggle can be worked out first and the answers' isSelected flags rebuilt from the result.
     */
    private val optionsSelected = mutableStateMapOf<String, List<String>>()
    /**
     * One Validator shared by the phone, email and name checks that run on every edit.
     */
    private val checkValidity = Validator()

    /**
     * Runs once per view model instance and reads persisted values. A non-empty course ad param is
     * copied into isFromCourseAd so screens can see it from the start.
     */
    init {
        if (dataPreferencesManager.courseAdParam.isNotEmpty()) {
            _onboardingState.update {
                it.copy(
                    isFromCourseAd = dataPreferencesManager.courseAdParam,
                )
            }
        }
        // The deferred deep link is a stored string split at its first dash. For example,
        // "sharableLink-abc" yields ShareableLink with param "abc", and "openPage-home" yields
        // OpenPage with page "home". With no dash, substringAfter returns the whole string.
        val deeplink = dataPreferencesManager.deferredDeeplink
        if (deeplink.isNotEmpty()) {
            // The sharableLink test is checked first, so it wins when a string holds both markers.
            // Any dashes after the first one stay inside the param.
            if (deeplink.isNotEmpty() && deeplink.contains("sharableLink")) {
                val shareableLink = deeplink.substringAfter("-")
                if (shareableLink.isNotEmpty()) {
                    // The link type is recorded both in LevelContext and in the local state, and
                    // only when the text after the dash is not empty.
                    levelContext.updateDeferredDeeplinkType(ShareableLink(param = shareableLink))
                    _onboardingState.update {
                        it.copy(
                            deferredDeeplink = ShareableLink(param = shareableLink)
                        )
                    }
                }
            } else if (deeplink.contains("openPage")) {
                // Same split as the shareable case, but the text after the first dash is used as a
                // page name.
                val openPageValue = deeplink.substringAfter("-")
                if (openPageValue.isNotEmpty()) {
                    levelContext.updateDeferredDeeplinkType(OpenPage(page = openPageValue))
                    _onboardingState.update {
                        it.copy(
                            deferredDeeplink = OpenPage(page = openPageValue)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list for a question with no entry, so callers can append to it or test it
     * without null checks.
     */
    private fun getSelectedOptionsOrEmpty(question: String): List<String> {
        return optionsSelected[question] ?: listOf()
    }

    /**
     * For an option already chosen under this question, the tap removes it. Otherwise a
     * multi-select question appends it and a single-select question replaces the whole list. For
     * example, single-select with ["A"] and a tap on "B" gives ["B"], while a tap on "A" gives [].
     */
    private fun toggleOptionSelected(
        question: String,
        optionSelected: String,
        isMultiSelection: Boolean
    ) {
        // Comparing with == true treats a question with no entry (null) as not selected.
        if (optionsSelected[question]?.contains(optionSelected) == true) {
            unselectIfAlreadySelected(question, optionSelected)
        } else if (isMultiSelection) {
            val selectedOptions = getSelectedOptionsOrEmpty(question).plus(optionSelected)
            optionsSelected[question] = selectedOptions
        } else {
            val selectedOptions = listOf(optionSelected)
            optionsSelected[question] = selectedOptions
        }
    }

    /**
     * Removes the option from this question's list. The guard searches every question's list, and
     * it holds whenever toggleOptionSelected calls this, because that call happens only after the
     * option was found under this question.
     */
    private fun unselectIfAlreadySelected(question: String, optionSelected: String) {
        if (optionsSelected.values.any { it.contains(optionSelected) }) {
            val selectedOptions = getSelectedOptionsOrEmpty(question).minus(optionSelected)
            optionsSelected[question] = selectedOptions
        }
    }


    /**
     * Screens collect this flow to render the onboarding state.
     */
    fun getOnboardingState() = onboardingState
    /**
     * Each branch either updates the state synchronously or hands off to a launch function that
     * runs in viewModelScope and reports back through callbacks carried on the event.
     */
    fun onEvent(events: OnboardingEvents) {
        when (events) {
            is OnboardingEvents.OnPhoneNumberChange -> {
                // Validity is checked on the country code and number joined with no separator. For
                // example, code "1" and number "5550100" are checked as "15550100". The raw parts
                // are stored separately.
                _onboardingState.update {
                    it.copy(
                        isValidPhone = checkValidity.checkPhoneNumber(events.countryCode + events.phoneNumber).isValid,
                        countryCode = events.countryCode,
                        phoneNumber = events.phoneNumber
                    )
                }
            }

            is OnboardingEvents.OnEmailIdChange -> {
                _onboardingState.update {
                    it.copy(
                        isValidEmail = checkValidity.isValidEmail(events.emailId),
                        emailId = events.emailId
                    )
                }
            }

            is OnboardingEvents.DeleteDeferredDeeplinkParams -> {
                // Clears the stored link as well as the state, so a later view model's init does
                // not apply the same link again.
                dataPreferencesManager.deferredDeeplink = ""
                _onboardingState.update {
                    it.copy(
                        deferredDeeplink = None()
                    )
                }
            }

            is OnboardingEvents.OnOTPChange -> {
                // Stores the OTP as typed. Verification itself uses the OTP carried by the verify
                // event, not this field.
                _onboardingState.update {
                    it.copy(
                        otp = events.otp
                    )
                }
            }

            is OnboardingEvents.OnResendOTPClicked -> {
                //before sending the otp ensure it to be empty
                _onboardingState.update {
                    // Setting startCountDown here restarts the resend timer at once, before the
                    // request has returned.
                    it.copy(
                        otp = "",
                        startCountDown = true
                    )
                }
                // The request runs asynchronously, so the analytics below are logged before its
                // outcome is known.
                launchResendOtp(events)
                // Type 0 logs a resend via phone or email depending on loginType, 1 logs "Resend
                // Via Call" and 2 logs "Resend Via Whatsapp". Any other value logs nothing.
                if (events.isCalled) {
                    when (events.resendOtpType) {
                        0 -> {
                            // Every login type other than "phone", including "google", logs the
                            // email label.
                            if (_onboardingState.value.loginType == "phone") {
                                eventHelper.buttonClickedEvent("Resend Via Phone", "Onb Enter OTP", "")
                            } else {
                                eventHelper.buttonClickedEvent("Resend Via Email", "Onb Enter OTP", "")
                            }
                        }

                        1 -> {
                            eventHelper.buttonClickedEvent("Resend Via Call", "Onb Enter OTP", "")
                        }

                        2 -> {
                            eventHelper.buttonClickedEvent("Resend Via Whatsapp", "Onb Enter OTP", "")
                        }
                    }
                }
            }

            is OnboardingEvents.OnCountDownStatusChange -> {
                // Lets the screen stop or restart the resend countdown without sending any
                // request.
                _onboardingState.update {
                    it.copy(
                        startCountDown = events.startCountDown,
                    )
                }
            }

            is OnboardingEvents.OnBirthdayChange -> {
                _onboardingState.update {
                    it.copy(
                        birthday = events.birthday
                    )
                }
            }

            is OnboardingEvents.OnNameChange -> {
                // Name validity is recomputed on every edit, together with the stored name.
                _onboardingState.update {
                    it.copy(
                        isValidName = checkValidity.isValidName(events.name),
                        name = events.name
                    )
                }
            }

            is OnboardingEvents.OnReferralCodeChange -> {
                _onboardingState.update {
                    it.copy(
                        referralCode = events.referralCode
                    )
                }
            }

            is OnboardingEvents.OnDatePickerStatusChange -> {
                _onboardingState.update {
                    it.copy(
                        showDatePicker = events.showDatePicker
                    )
                }
            }

            is OnboardingEvents.OnExpandableOptionSelected -> {
                // The selection map must be updated first, because the state rebuild below reads
                // from it.
                toggleOptionSelected(
                    question = events.question,
                    optionSelected = events.optionSelected,
                    isMultiSelection = events.isMultiSelection
                )
                // Only the question whose text matches is rebuilt. Each of its answers gets
                // isSelected from the map, so its flags always mirror optionsSelected, and other
                // questions keep their objects unchanged.
                _onboardingState.update {
                    it.copy(
                        onboardingQuestions = it.onboardingQuestions.map { questionItem ->
                            if (questionItem.question == events.question) {
                                questionItem.copy(
                                    answers = questionItem.answers.map { answer ->
                                        answer.copy(
                                            isSelected = getSelectedOptionsOrEmpty(
                                                events.question
                                            ).contains(
                                                answer.option
                                            )
                                        )
                                    }
                                )
                            } else questionItem
                        }
                    )
                }


            }

            is OnboardingEvents.OnInformationNextClicked -> {
                // Stores the page number as given, with no range check.
                _onboardingState.update {
                    it.copy(
                        currInfoPageNum = events.pageNum
                    )
                }
            }


            is OnboardingEvents.OnVerifyOTPClicked -> {
                // loading is set before the coroutine starts, so progress shows at once. Every
                // path through launchVerifyOtp that ends normally clears it again.
                _onboardingState.update {
                    it.copy(
                        loading = true
                    )
                }
                launchVerifyOtp(events)

            }

            is OnboardingEvents.OnUserDetailsNextClicked -> {
                // No loading flag is set here. launchUserDetailsNext sets it itself after building
                // its JWT.
                launchUserDetailsNext(events)

            }

            is OnboardingEvents.OnLoginTypeSelected -> {
                // The field of the previous login type is cleared using the old loginType before
                // it is replaced; for example, leaving "email" empties emailId. Selecting the
                // current type again (Next sends it before the OTP screen) clears nothing.
                _onboardingState.update {
                    it.copy(
                        phoneNumber = if (it.loginType == "phone" && events.loginType != "phone") "" else it.phoneNumber,
                        emailId = if (it.loginType == "email" && events.loginType != "email") "" else it.emailId,
                        loginType = events.loginType
                    )
                }
                // Validity is recomputed in a second update so it reads the fields after the
                // clearing above. For example, a valid phone becomes invalid when leaving "phone"
                // empties the number.
                _onboardingState.update {
                    val isEmailValid = checkValidity.isValidEmail(it.emailId)
                    val isPhoneValid = checkValidity.checkPhoneNumber(
                        it.countryCode + it.phoneNumber
                    ).isValid
                    it.copy(
                        isValidPhone = isPhoneValid,
                        isValidEmail = isEmailValid,
                    )
                }
                // Analytics are logged only for the email and phone types; any other type logs
                // nothing.
                when (events.loginType) {
                    "email" -> {
                        eventHelper.buttonClickedEvent("Onb Email", "SignIn With Phone", "")
                    }

                    "phone" -> {
                        eventHelper.buttonClickedEvent("Onb Phone", "SignIn With Email", "")
                    }
                }
            }

            is OnboardingEvents.OnGoogleSignInResult -> {
                // The Google profile is copied into the state first, because launchGoogleSignIn
                // reads the email and avatar from the state when it builds its JWT.
                _onboardingState.update {
                    it.copy(
                        emailId = events.signInResult.email,
                        loginType = "google",
                        name = events.signInResult.userName,
                        avatarUrl = events.signInResult.photoUrl,
                        loading = true
                    )
                }
                launchGoogleSignIn(events)
            }

            is OnboardingEvents.OnCustomiseScreenChange -> {
                // Progress is the screen number over 4. For example, screen 3 gives 0.75 and
                // screen 4 gives 1.0.
                _onboardingState.update {
                    it.copy(
                        customiseScreenNum = events.customiseScreenNum,
                        // total num of customise screen is 4
                        currProgress = events.customiseScreenNum.toFloat() / 4
                    )
                }
            }

            is OnboardingEvents.OnGenderChange -> {
                _onboardingState.update {
                    it.copy(
                        gender = events.gender
                    )
                }
            }

            is OnboardingEvents.OnMarketingApprovedChange -> {
                _onboardingState.update {
                    it.copy(
                        marketingApproved = events.marketingApproved
                    )
                }
            }

            is OnboardingEvents.OnStaggeredOptionSelected -> {
                // isSelected decides whether the option is added to or removed from the selected
                // tags. launchSaveOnboardingAnswers later reads both ids and names from this
                // collection.
                _onboardingState.update {
                    it.copy(
                        selectedOnboardingTags = when {
                            events.isSelected -> it.selectedOnboardingTags + events.option
                            else -> it.selectedOnboardingTags - events.option
                        }
                    )
                }
            }

            is OnboardingEvents.SelectedCountryChanged -> {
                // launchResendOtp takes its country_code claim from this country data, while
                // verification and the details call use countryCode instead.
                _onboardingState.update {
                    it.copy(
                        selectedCountryData = events.countryData
                    )
                }
            }

            // LoadTagsAndQuestion is matched as an object, so it carries no data and has no is
            // check.
            OnboardingEvents.LoadTagsAndQuestion -> {
                launchLoadTagsAndQuestion()
            }

            is OnboardingEvents.SaveOnboardingAnswers -> {
                launchSaveOnboardingAnswers(events)
            }

            is OnboardingEvents.ToggleTermsAndCondition ->{
                // Only stores the terms-and-conditions flag. Nothing in this view model reads it
                // back.
                _onboardingState.update {
                    it.copy(
                        termsAndCondition = events.termsAndCondition
                    )
                }
            }
        }
    }

    /**
     * Builds one JWT holding contact number, country code, email and resend type, then picks the
     * endpoint by login type. The isSuccess callback is invoked exactly once, on whichever branch
     * is taken.
     */
    private fun launchResendOtp(events: OnboardingEvents.OnResendOTPClicked) {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(
                customClaims = mapOf(
                    "contact_number" to _onboardingState.value.phoneNumber,
                    "country_code" to _onboardingState.value.selectedCountryData.countryPhoneCode,
                    "email" to _onboardingState.value.emailId,
                    "resend_otp" to events.resendOtpType
                ),
                false
            )
            // If the type's matching contact field is empty, or the type is neither email nor
            // phone, no request is sent. For example, loginType "email" with an empty emailId
            // reaches isSuccess(false).
            val resource = if (_onboardingState.value.loginType == "email" && _onboardingState.value.emailId.isNotEmpty()) {
                onboardingRepo.sendOtpEmail(
                    jwtToken = jwt
                )
            } else if (_onboardingState.value.loginType == "phone" && _onboardingState.value.phoneNumber.isNotEmpty()) {
                onboardingRepo.sendOtpPhone(
                    jwtToken = jwt
                )
            } else {
                null
            }
            if (resource != null) {
                if (resource.status == Status.SUCCESS) {
                    // The new session id replaces the old one. A response without an id stores an
                    // empty string, which launchVerifyOtp then sends as session_id.
                    val result = resource.data as SendOTPResponse?
                    val sessionId = result?.details?.sessionId ?: ""
                    _onboardingState.update {
                        it.copy(
                            sessionId = sessionId,
                        )
                    }
                    events.isSuccess.invoke(true)
                } else {
                    events.isSuccess.invoke(false)
                }
            } else {
                events.isSuccess.invoke(false)
            }
        }
    }

    /**
     * An "email" login builds an email JWT and calls verifyEmailOtp. Every other type, "google"
     * included, builds the phone JWT and calls verifyPhoneOtp. The session id comes from the last
     * resend.
     */
    private fun launchVerifyOtp(events: OnboardingEvents.OnVerifyOTPClicked) {
        viewModelScope.launch {
            val jwt = when {
                _onboardingState.value.loginType == "email" -> {
                    jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "session_id" to _onboardingState.value.sessionId,
                            "otp" to events.otp,
                            "email" to (_onboardingState.value.emailId ?: ""),
                            "utm_source" to dataPreferencesManager.utmSource,
                            "utm_content" to dataPreferencesManager.utmContent
                        ),
                        false,
                        false
                    )
                }

                else -> {
                    jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "session_id" to _onboardingState.value.sessionId,
                            "otp" to events.otp,
                            "contact_number" to (_onboardingState.value.phoneNumber ?: ""),
                            "country_code" to (_onboardingState.value.countryCode ?: ""),
                            "utm_source" to dataPreferencesManager.utmSource,
                            "utm_content" to dataPreferencesManager.utmContent
                        )
                    )
                }

            }
            // Same split as the JWT above: any type other than "email" goes to the phone endpoint.
            val resource = if (_onboardingState.value.loginType != "email") {
                onboardingRepo.verifyPhoneOtp(
                    jwtToken = jwt
                )
            } else {
                onboardingRepo.verifyEmailOtp(
                    jwtToken = jwt
                )
            }
            // A success with a user stores that user, sets up the profile and carries on. A
            // success with no user stops early when the body is null or status is true, and
            // otherwise falls through to the invalid-OTP path. A failure stops at once. Both early
            // stops clear loading.
            if (resource.status == Status.SUCCESS) {
                val result = resource.data as UserLoginResponse?
                val user = result?.message?.user?.getOrNull(0)
                if (user != null) {
                    //updating user id to fetch user details
                    userRepo.updateData(
                        user = user
                    )
                    // Passes force = false explicitly. The other setupProfile calls in this view
                    // model leave that argument out.
                    eventHelper.setupProfile(
                        force = false,
                        user = user
                    )
                } else if (result == null || result.message.status) {
                    _onboardingState.update {
                        it.copy(
                            loading = false
                        )
                    }
                    return@launch
                }
            } else {
                _onboardingState.update {
                    it.copy(
                        loading = false
                    )
                }
                return@launch
            }
            // Reaching this line means the success branch above had a response body, so data is
            // non-null here and the non-null cast holds.
            val result = resource.data as UserLoginResponse
            // status true with onboardingCompleted marks the user as registered and logged in.
            // status true without it sets ONB_INCOMPLETE so onboarding continues. A false status
            // means the OTP was rejected.
            if (result.message.status) {
                if (result.message.onboardingCompleted) {
                    _onboardingState.update {
                        it.copy(
                            onOnbComplete = OnbCompletionStatus.ONB_COMPLETE
                        )
                    }
                    // this is to let app know user is registered
                    dataPreferencesManager.setLoggedInPref(true)
                    // check if there is something saved before
                    if (dataPreferencesManager.getOnboardingTags().isEmpty()) {
                        // save default onboarding tags
                        dataPreferencesManager.setOnboardingTags(Json.encodeToString(listOf(1, 2, 3)))
                        // Default tag ids 1, 2 and 3 are saved locally and through the use case
                        // only when nothing is stored yet, so earlier choices are kept.
                        saveOnboardingTagsUseCase.invoke(listOf(1, 2, 3), 2, 2)
                    }

                } else {
                    _onboardingState.update {
                        it.copy(
                            onOnbComplete = OnbCompletionStatus.ONB_INCOMPLETE
                        )
                    }
                }
            } else {
                // The callback runs first so the screen can react, and then the OTP field is
                // emptied for the next try.
                events.otpInvalid.invoke()
                _onboardingState.update {
                    it.copy(
                        otp = ""
                    )
                }
            }
            // Clears loading for every path that reaches the end of the coroutine.
            _onboardingState.update {
                it.copy(
                    loading = false
                )
            }
        }
    }

    /**
     * Sends the profile details, then on success saves them locally, sets the logged-in flag and
     * fetches app activity to refresh the stored user. The user id comes from the user stored
     * during verification or Google sign-in.
     */
    private fun launchUserDetailsNext(events: OnboardingEvents.OnUserDetailsNextClicked) {
        viewModelScope.launch {
            // first() reads the stored user once instead of collecting further updates.
            val user = userRepo.getData().first()
            val jwt = when {
                // For every type except "phone", the phone fields are sent; for "phone", the email
                // is sent. In both cases the JWT carries the contact field that was not used to
                // sign in.
                _onboardingState.value.loginType != "phone" -> {
                    jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "user_id" to user.uuid!!,
                            "country_code" to _onboardingState.value.countryCode,
                            "contact_number" to _onboardingState.value.phoneNumber,
                            "name" to _onboardingState.value.name,
                            "referral_code" to _onboardingState.value.referralCode,
                            "avatar" to _onboardingState.value.avatarUrl,
                            "promotion_enabled" to if (_onboardingState.value.marketingApproved) "1" else "0",
                            "gender" to when {
                                // Gender codes are "Male" to "1" and "Female" to "2". Anything
                                // else, including an empty value, maps to "3".
                                _onboardingState.value.gender == "Male" -> "1"
                                _onboardingState.value.gender == "Female" -> "2"
                                else -> "3"
                            },
                            "device_type" to "1"
                        ),
                        false
                    )
                }

                else -> {
                    jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "user_id" to user.uuid!!,
                            "country_code" to _onboardingState.value.countryCode,
                            "email" to _onboardingState.value.emailId,
                            "name" to _onboardingState.value.name,
                            "referral_code" to _onboardingState.value.referralCode,
                            "avatar" to _onboardingState.value.avatarUrl,
                            "promotion_enabled" to if (_onboardingState.value.marketingApproved) "1" else "0",
                            "gender" to when {
                                _onboardingState.value.gender == "Male" -> "1"
                                _onboardingState.value.gender == "Female" -> "2"
                                else -> "3"
                            },
                            "device_type" to "1"
                        ),
                        false
                    )
                }
            }
            // loading is set only after the JWT is built and just before the network call.
            _onboardingState.update {
                it.copy(
                    loading = true
                )
            }
            // The result of this single call decides whether the user counts as registered.
            val resource = onboardingRepo.saveOnboardingDetails(
                jwtToken = jwt,
            )
            if (resource.status == Status.SUCCESS) {
                _onboardingState.update {
                    it.copy(
                        loading = false
                    )
                }
                val result = resource.data as CommonResponse?
                if (result?.id != "0") {
                    // onSuccess is invoked before the local writes and analytics that follow, so
                    // the screen may move on while they are still running.
                    events.onSuccess.invoke()
                    eventHelper.logFacebookEvent("lvlmt_android_registration_sign_up")
                    eventHelper.logFirebaseEvent("lvlana_android_registration_sign_up")
                    //save user data in datastore
                    userRepo.updateData(
                        user = userRepo.getData().first().copy(
                            contact_number = _onboardingState.value.phoneNumber,
                            country_code = _onboardingState.value.countryCode,
                            email = _onboardingState.value.emailId,
                            name = _onboardingState.value.name
                        )
                    )
                    dataPreferencesManager.setLoggedInPref(true)
                    // user is the snapshot read at the start. Its fields are overwritten in place
                    // so setupProfile gets the new details without reading the store again.
                    user.name = _onboardingState.value.name
                    user.email = _onboardingState.value.emailId
                    user.contact_number = _onboardingState.value.phoneNumber
                    user.country_code = _onboardingState.value.countryCode
                    eventHelper.setupProfile(
                        user = user,
                    )

                } else {
                    // loading was already cleared above. The server message is shown, or a
                    // fallback text when the message is absent.
                    _onboardingState.update {
                        it.copy(
                            errorToast = result?.message ?: "Something went wrong"
                        )
                    }
                    return@launch
                }
            } else {
                // On failure, loading is cleared and the error text is taken from any body that
                // came back, with a fallback otherwise.
                _onboardingState.update {
                    it.copy(
                        loading = false,
                        errorToast = resource.data?.message ?: "Something went wrong"
                    )
                }
                return@launch
            }
            // app activity is called here to get course_date
            val appActivityJWT = jwtBuilder.createJwt(
                customClaims = mapOf(
                    "notification_id" to "",
                    "device_id" to Settings.Secure.getString(
                        events.context.contentResolver, Settings.Secure.ANDROID_ID
                    ),
                    "device_type" to "1",
                    "version" to "",
                    "last_location" to "",
                    "user_id" to (user.uuid ?: ""),
                    "auth_token" to (user.jwt_token ?: ""),
                    "last_update_time" to ""
                ),
                false,
                false
            )
            // App activity is fetched only after a successful save. A failure here is only logged
            // and does not undo the login or the saved details.
            val appActivityResource = onboardingRepo.callAppActivity(appActivityJWT)
            if (appActivityResource.status == Status.SUCCESS) {
                // get app activity response and save it
                val appActivityResult = appActivityResource.data as AppActivityResponse?
                if (appActivityResult?.user?.getOrNull(0) != null) {
                    // A Facebook signup with no course ad param gets a course date three days
                    // after today, formatted as year/month/day with slashes. Any other case stores
                    // the returned user unchanged.
                    if (dataPreferencesManager.isFromFacebook() && dataPreferencesManager.courseAdParam.isEmpty()) {
                        // 3 days course from now if it was a facebook signup
                        val courseDate =
                            LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
                        // The first user from the app activity response replaces the stored user,
                        // with only courseDate overridden.
                        userRepo.updateData(
                            user = appActivityResult.user.getOrNull(0)!!.copy(
                                courseDate = courseDate
                            )
                        )
                    } else {
                        userRepo.updateData(
                            user = appActivityResult.user.getOrNull(0)!!
                        )
                    }

                }

            } else {
                Log.d("OnboardingViewModel","OnUserDetailsNextClicked: failedddd")
            }
        }
    }

    /**
     * Logs in with the Google id token. On success it marks email and name valid, clears loading
     * and stores default tags if none exist. It then needs a body, a message and a first user to
     * set the completion status, and otherwise stops without setting one.
     */
    private fun launchGoogleSignIn(events: OnboardingEvents.OnGoogleSignInResult) {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(
                customClaims = mapOf(
                    "email" to _onboardingState.value.emailId,
                    "image_url" to _onboardingState.value.avatarUrl,
                    "fullName" to events.signInResult.userName,
                    "id_token" to events.signInResult.idToken,
                    "login_type" to "1",
                    "utm_source" to dataPreferencesManager.utmSource,
                    "utm_content" to dataPreferencesManager.utmContent
                ),
                false,
                false
            )
            val resource = onboardingRepo.userLogin(
                jwtToken = jwt
            )
            if (resource.status == Status.SUCCESS) {
                // loading is cleared before the user is stored, so progress stops showing while
                // the remaining steps still run.
                _onboardingState.update {
                    it.copy(
                        isValidEmail = true,
                        isValidName = true,
                        loading = false,
                    )
                }
                // The same default-tag rule as in OTP verification applies, but here it runs for
                // every successful login, whatever the onboarding status.
                if (dataPreferencesManager.getOnboardingTags()
                        .isEmpty()
                ) {
                    saveOnboardingTagsUseCase.invoke(listOf(1, 2, 3), 2, 2)
                    dataPreferencesManager.setOnboardingTags(Json.encodeToString(listOf(1, 2, 3)))
                }
            } else {
                _onboardingState.update {
                    it.copy(
                        loading = false
                    )
                }
                return@launch
            }
            // Each missing layer (body, message, first user) ends the coroutine, leaving
            // onOnbComplete unchanged.
            val result = resource.data as UserLoginResponse? ?: return@launch
            val message = result.message ?: return@launch
            val user = message.user?.getOrNull(0) ?: return@launch
            userRepo.updateData(
                user = user
            )
            eventHelper.setupProfile(
                user = user
            )
            // if user had completed onboarding before instead show registered screen
            if (message.onboardingCompleted) {
                _onboardingState.update {
                    it.copy(
                        onOnbComplete = OnbCompletionStatus.ONB_COMPLETE
                    )
                }
                // this is to let app know user is registered
                dataPreferencesManager.setLoggedInPref(true)
            } else {
                _onboardingState.update {
                    it.copy(
                        onOnbComplete = OnbCompletionStatus.ONB_INCOMPLETE
                    )
                }
            }
        }
    }

    /**
     * Loads the onboarding content. totalScreen counts every question. The first multi-select
     * question supplies the tags, and the single-select questions become the screen's questions.
     */
    private fun launchLoadTagsAndQuestion() {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(
                customClaims = mapOf(
                    "email" to _onboardingState.value.emailId,
                )
            )
            val resource: Resource<OnboardingQuestionResponse> =
                onboardingRepo.getTagsAndQuestions(
                    jwtToken = jwt
                )
            if (resource.status == Status.SUCCESS) {
                // The double-bang assumes a successful resource always carries a body.
                val result = resource.data!!
                _onboardingState.update {
                    it.copy(
                        totalScreen = result.onBoardingQuestion.size,
                    )
                }
                // For example, three questions with one multi-select give totalScreen 3. That
                // question's answers become tags built from tagId and option, and the other two
                // become onboardingQuestions.
                val tags = result.onBoardingQuestion.firstOrNull { it.isMultiSelection }
                val questions = result.onBoardingQuestion.filter { !it.isMultiSelection }
                // With no multi-select question, neither the tags nor the questions are set; only
                // totalScreen changes.
                if (tags != null) {
                    _onboardingState.update {
                        it.copy(
                            onboardingTags = tags.answers.map { answerItem ->
                                TagItem(
                                    id = answerItem.tagId,
                                    name = answerItem.option
                                )
                            },
                            onboardingQuestions = questions
                        )
                    }
                }

            }
        }
    }

    /**
     * Saves the answers. The goal id comes from the selected answer of the first question, or 0 if
     * none is selected. Tag ids are stored in preferences and through the use case, and analytics
     * are logged. onSuccess then runs before a child coroutine starts the effect.
     */
    private fun launchSaveOnboardingAnswers(events: OnboardingEvents.SaveOnboardingAnswers) {
        viewModelScope.launch {
            // the selected answer of the first question gives the goal id
            val goalId =
                _onboardingState.value.onboardingQuestions[0].answers.find { it.isSelected }?.goalId
                    ?: 0
            // store onb tags to shared pref
            dataPreferencesManager.setOnboardingTags(Json.encodeToString(_onboardingState.value.selectedOnboardingTags.map { it.id }))
            // The same goalId is stored and also passed to the use case below, so both record the
            // same goal.
            dataPreferencesManager.setUserSelectedGoal(goalId)
            val tags = _onboardingState.value.selectedOnboardingTags.map { it.id }
            // Reads index 0, so it expects launchLoadTagsAndQuestion to have filled
            // onboardingQuestions first.
            val activityType = _onboardingState.value.onboardingQuestions[0].activityType
            saveOnboardingTagsUseCase.invoke(tags, goalId, activityType)
            eventHelper.onboardingAnswerEvent(
                goal = _onboardingState.value.onboardingQuestions[0].answers.find { it.isSelected }?.title
                    ?: "",
                tags = _onboardingState.value.selectedOnboardingTags.map { it.name }
            )
            // The screen is told of success before the follow-up effect starts.
            events.onSuccess.invoke()
            // A child coroutine of this launch, so the effect runs in viewModelScope after
            // onSuccess, with this view model passed as its data.
            launch {
                saveOnboardingAnswersEffect(
                    data = this@OnboardingViewModel
                )
            }
        }
    }


}

/*
 * Runs the course landing page. It exposes read-only state flows for the page, the banner, the
 * user-details form and the current user, and changes them through `onEvent`. Simple events, such
 * as text-field edits, update `_userDetailsState` at once. Network events launch coroutines in
 * `viewModelScope` that build a JWT from the form state and call `CourseRepo`. Sign-in is a
 * two-step order: `OnResendOTPClicked` stores the `sessionId` from the send response, and
 * `OnVerifyOTPClicked` puts that `sessionId` into its verify request.
 */
package level.game.feature_course_ad.presentation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_course_ad.data.BannerData
import level.game.feature_course_ad.data.CoursePaymentHandler
import level.game.feature_course_ad.domain.CourseRepo
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_media_player.common.PlayerEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.domain.Validator
import level.game.level_core.networking.Status
import level.game.level_core.extensions.toLevelBackend
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

//course landing page viewmodel
@HiltViewModel
class CourseViewModel @Inject constructor(
    internal val courseRepo: CourseRepo,
    internal val jwtBuilder: JwtBuilder,
    internal val levelPlayerListener: LevelPlayerListener,
    internal val coursePaymentHandler: CoursePaymentHandler,
    internal val eventHelper: EventHelper,
    private val preferencesManager: DataPreferencesManager,
    private val saveOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    internal val userRepo: UserDataRepository,
    internal val dataPreferencesManager: DataPreferencesManager,
    internal val levelContext: LevelContext
) : ViewModel() {

    /**
     * Page state holds testimonials, course details and the audio flags. It is internal, so
     * same-module code handed this ViewModel can write it, while the public `coursePageState`
     * stays read-only.
     */
    internal val _coursePageState = MutableStateFlow(CoursePageState())
    val coursePageState = _coursePageState.asStateFlow()

    //banner can be null as in the beginning it is
    internal val _bannerData: MutableStateFlow<BannerData?> = MutableStateFlow(null)
    /**
     * Read-only view of the banner, which stays null until something in the module sets
     * `_bannerData`.
     */
    val bannerState = _bannerData.asStateFlow()

    /**
     * Form state for sign-in: phone, country, email, name, OTP, session id, validity flags,
     * countdown and the loading flag shown while verifying.
     */
    internal val _userDetailsState = MutableStateFlow(UserDetailsState())
    val userDetailsState = _userDetailsState.asStateFlow()

    /**
     * Mirrors `userRepo.data` through the collector in `init`. It is also set directly as soon as
     * OTP verification succeeds, before the repository emits.
     */
    val currentUser = MutableStateFlow(User())

    /**
     * Used on every phone, email and name change to recompute the matching `isValid*` flag.
     */
    private val validator = Validator()

    /**
     * Holds the single coroutine that collects `levelPlayerListener.audioState`, so repeated
     * `PlayAudio` events don't stack collectors.
     */
    private var audioStateJob: Job? = null

    /**
     * Both coroutines run in `viewModelScope` and end only when the ViewModel is cleared. The
     * first copies every user emitted by the repository into `currentUser`.
     */
    init {
        viewModelScope.launch {
            userRepo.data.collect {
                currentUser.value = it
            }
        }
        // A failed payment moves the page to the failure screen through purchaseState.
        viewModelScope.launch { CoursePaymentFailureObserver(this@CourseViewModel).run() }
    }


    /**
     * Asks a public exchange-rate API for the latest rates with `currency` as base and passes
     * `rates.INR` to `callback`. Every failure path passes `0.0`: network error, non-2xx status,
     * missing body or unexpected JSON. Callers must therefore read `0.0` as "no rate". The
     * callback runs on OkHttp's callback thread, not the main thread. Example: a body of
     * `{"rates":{"INR":2.5}}` gives `callback(2.5)`.
     */
    internal fun getPriceInINR(currency: String, callback: (Double) -> Unit) {
        val request = Request.Builder()
            .url("https://open.er-api.com/v6/latest/$currency")
            .build()
        // A new client is built for each call, with the `toLevelBackend` configuration applied to
        // its builder.
        val client = OkHttpClient.Builder().toLevelBackend().build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(0.0)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        // A null body makes the `!!` below throw, and the catch turns that into
                        // `callback(0.0)`.
                        val responseString = response.body?.string()
                        val jsonObject = JSONObject(responseString!!)
                        val jsonRes = jsonObject.getJSONObject("rates")
                        val conversionRate = jsonRes.getDouble("INR")
                        callback(conversionRate)
                    } catch (e: Exception) {
                        callback(0.0)
                    }
                } else {
                    response.close()
                    callback(0.0)
                }
            }
        })
    }

    /**
     * Saves the verified user's profile. It sends an unencrypted JWT with the user's `uuid`, which
     * must be non-null, plus name and email taken from the current form state; the other claims
     * are constants. On `SUCCESS` with `id == "0"` it calls `onFailed` with the server message.
     * Any non-success status calls `onFailed` with a generic message.
     */
    private fun saveUserDetails(
        userData: User,
        onSuccess: () -> Unit,
        onFailed: (String) -> Unit
    ) {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(
                customClaims = mapOf(
                    "user_id" to userData.uuid!!,
                    "name" to _userDetailsState.value.name,
                    "referral_code" to "",
                    "avatar" to "",
                    "promotion_enabled" to "1",
                    "gender" to "3",
                    "device_type" to "1",
                    "email" to _userDetailsState.value.email
                ),
                encrypted = false
            )
            val resource = courseRepo.saveUserDetails(jwt)
            when (resource.status) {
                Status.SUCCESS -> {
                    val response = resource.data
                    // If `SUCCESS` comes with null data, `response?.id` is null and not `"0"`, so
                    // `onSuccess` runs.
                    val msg = response?.message ?: "Something went wrong"
                    if (response?.id == "0") {
                        onFailed(msg)
                    } else {
                        onSuccess()
                    }
                }

                else -> {
                    Log.d("CourseViewModel", "User details not saved")
                    onFailed("Something went wrong")
                }
            }
            // `isLoading` is cleared only after either callback has run, so callbacks still see it
            // as `true`.
            _userDetailsState.update {
                it.copy(
                    isLoading = false
                )
            }
        }
    }

    /**
     * Single entry point for UI events. Field edits, the countdown, the selected country and
     * account creation update state synchronously. Testimonials, audio, OTP and purchase work run
     * in coroutines, and their callbacks are invoked from them.
     */
    fun onEvent(event: CoursePageEvents) {
        when (event) {
            is CoursePageEvents.LoadTestimonials -> {
                viewModelScope.launch {
                    // The testimonials request uses a constant `user_id` claim, not `currentUser`,
                    // so it can run before sign-in.
                    val jwt = jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "user_id" to "00000000-0000-0000-0000-000000000000"
                        )
                    )
                    val resource = courseRepo.getTestimonials(jwt)
                    when (resource.status) {
                        Status.SUCCESS -> {
                            val testimonials = resource.data
                            // A null payload or a non-success status leaves the existing
                            // testimonials unchanged, with no error reported.
                            if (testimonials != null) {
                                _coursePageState.update {
                                    it.copy(
                                        testimonial = testimonials
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            is CoursePageEvents.LoadCourseDetails -> {
                // Course loading is handed to the `launchCourseDetails` extension on
                // `viewModelScope`, which receives this ViewModel and the event.
                viewModelScope.launchCourseDetails(this, event)
                viewModelScope.launch {
                    Log.d("CourseViewModel", "Loading course details")
                }
            }

            is CoursePageEvents.PlayAudio -> {
                viewModelScope.launch {
                    // `isPlaying` is set to `true` first, so the check below normally passes.
                    _coursePageState.update {
                        it.copy(
                            hasAudioStarted = true,
                            isPlaying = true
                        )
                    }
                    if (coursePageState.value.isPlaying) {
                        // If course details or `audioUrl` are not loaded yet, nothing plays, but
                        // the state still reads `hasAudioStarted` and `isPlaying`.
                        coursePageState.value.courseDetails?.audioUrl?.let {
                            levelPlayerListener.playAudio(it)
                        }
                    }
                    // collect never completes, so the collector lives until viewModelScope is
                    // cancelled; only one collector on audioState is kept across PlayAudio events.
                    if (audioStateJob?.isActive != true) {
                        audioStateJob = viewModelScope.launch {
                            levelPlayerListener.audioState.collect(AudioStateCollector(this@CourseViewModel))
                        }
                    }
                }
            }

            is CoursePageEvents.ToggleAudioState -> {
                viewModelScope.launch {
                    // Flips only the local flag, then sends `PlayPause`. The flag and the player
                    // agree only if they were in sync before the toggle.
                    _coursePageState.update {
                        it.copy(
                            isPlaying = !it.isPlaying
                        )
                    }
                    levelPlayerListener.onPlayerEvents(PlayerEvents.PlayPause)
                }
            }

            is CoursePageEvents.ResetAudio -> {
                // Runs synchronously on the caller's thread, with no coroutine.
                levelPlayerListener.resetPlayer()
            }

            is CoursePageEvents.OnPhoneNumberChange -> {
                // Validity is checked on `countryCode + phoneNumber` concatenated, so changing
                // either part rechecks the whole number. The `countryCode` stored here is what
                // verification sends later.
                _userDetailsState.update {
                    it.copy(
                        phoneNumber = event.phoneNumber,
                        countryCode = event.countryCode,
                        isValidNumber = validator.checkPhoneNumber(event.countryCode + event.phoneNumber).isValid
                    )
                }
            }

            is CoursePageEvents.OnEmailChanged -> {
                _userDetailsState.update {
                    it.copy(
                        email = event.email,
                        isValidEmail = validator.isValidEmail(event.email)
                    )
                }
            }

            is CoursePageEvents.OnNameChanged -> {
                _userDetailsState.update {
                    it.copy(
                        name = event.name,
                        isValidName = validator.isValidName(event.name)
                    )
                }
            }

            is CoursePageEvents.OnOTPChange -> {
                // Stored without any check. Verification sends `event.otp`, not this stored value.
                _userDetailsState.update {
                    it.copy(
                        otp = event.otp
                    )
                }
            }

            is CoursePageEvents.OnResendOTPClicked -> {
                // Starts the countdown and clears the entered OTP before the request. The send
                // request takes its country code from `selectedCountry.countryPhoneCode`, not from
                // `countryCode`.
                _userDetailsState.update {
                    it.copy(
                        startCountDown = true,
                        otp = ""
                    )
                }
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "contact_number" to _userDetailsState.value.phoneNumber,
                            "country_code" to _userDetailsState.value.selectedCountry.countryPhoneCode,
                            "email" to _userDetailsState.value.email,
                            "resend_otp" to event.resendOtpType
                        ),
                        encrypted = false
                    )
                    val resource = courseRepo.sendPhoneOtp(jwt)
                    // A null resource, a non-success status or a success all report back through
                    // `event.isSuccess`. On success a missing session id is stored as `""`.
                    resource?.let {
                        when (resource.status) {
                            Status.SUCCESS -> {
                                _userDetailsState.update {
                                    it.copy(
                                        sessionId = resource.data?.details?.sessionId
                                            ?: ""
                                    )
                                }
                                event.isSuccess(true)
                            }

                            else -> {
                                event.isSuccess(false)
                            }
                        }
                    } ?: event.isSuccess(false)
                }
            }

            is CoursePageEvents.OnCountDownStatusChange -> {
                // Lets the UI stop or restart the resend countdown once its timer ends.
                _userDetailsState.update {
                    it.copy(
                        startCountDown = event.startCountDown
                    )
                }
            }

            is CoursePageEvents.OnBuyClicked -> {
                // The payment launcher and the analytics event run as sibling child coroutines, so
                // logging does not wait for the payment flow.
                viewModelScope.launch {
                    launch {
                        CoursePaymentLauncher(this@CourseViewModel, event).run()
                    }
                    launch {
                        eventHelper.logEvent("course_buy_clicked")
                    }
                }
            }

            is CoursePageEvents.AccountCreatedSuccessfully -> {
                _userDetailsState.update {
                    it.copy(
                        accountCreated = true
                    )
                }
            }

            is CoursePageEvents.SelectedCountryChanged -> {
                _userDetailsState.update {
                    it.copy(
                        selectedCountry = event.country
                    )
                }
            }

            is CoursePageEvents.OnVerifyOTPClicked -> {
                // Verification sets `isLoading` first. Every exit path clears it, and the
                // not-yet-onboarded path clears it through `saveUserDetails`.
                viewModelScope.launch {
                    _userDetailsState.update {
                        it.copy(
                            isLoading = true
                        )
                    }
                    // Uses the `sessionId` stored by the resend step; a null phone number or
                    // country code is sent as `""`. `addCookie = false` is passed to `createJwt`,
                    // unlike the other requests.
                    val jwt = jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "session_id" to _userDetailsState.value.sessionId,
                            "otp" to event.otp,
                            "contact_number" to (_userDetailsState.value.phoneNumber ?: ""),
                            "country_code" to (_userDetailsState.value.countryCode ?: ""),
                            "utm_source" to dataPreferencesManager.utmSource,
                            "utm_content" to dataPreferencesManager.utmContent
                        ),
                        encrypted = false,
                        addCookie = false
                    )
                    val resource = courseRepo.verifyPhoneOtp(jwt)
                    if (resource.status == Status.SUCCESS) {
                        // `user` is a list, and only its first element is used.
                        val userData = resource.data?.message?.user
                        // With no user in the response, verifying is cleared and the caller is told.
                        if (userData.isNullOrEmpty()) {
                            _userDetailsState.update {
                                it.copy(
                                    isLoading = false
                                )
                            }
                            event.onAccountCreationFailed("Something went wrong")
                            return@launch
                        }
                        val user = userData[0]
                        // Awaiting immediately makes this sequential: the user is stored in the
                        // repository before `setupProfile` runs.
                        async {
                            userRepo.updateData(user)
                        }.await()
                        eventHelper.setupProfile(false, user)
                        // The user is already stored by this point even when `message.status` is
                        // false. In that case loading is cleared, `otpInvalid` fires and the OTP
                        // field is emptied.
                        if (!resource.data!!.message.status) {
                            _userDetailsState.update {
                                it.copy(
                                    isLoading = false
                                )
                            }
                            event.otpInvalid()
                            _userDetailsState.update {
                                it.copy(
                                    otp = ""
                                )
                            }
                            return@launch
                        }
                        // Only users who have not finished onboarding get their details saved;
                        // when onboarding is done, verifying is cleared and onSuccess fires.
                        if (!resource.data!!.message.onboardingCompleted) {
                            // Default tags are written only when no onboarding tags are saved yet.
                            // The same list goes both to preferences, as JSON, and to the use
                            // case.
                            if (preferencesManager.onboardingTags.isEmpty()) {

                                preferencesManager.onboardingTags =
                                    Json.encodeToString(listOf(1, 2, 3))
                                saveOnboardingTagsUseCase.invoke(listOf(1, 2, 3), 2, 2)
                            }
                            // `currentUser` is updated and `onSuccess` fires only if the profile
                            // save succeeds. A failure passes the server's message, or a generic
                            // one, to `onAccountCreationFailed`.
                            saveUserDetails(
                                user,
                                {
                                    currentUser.value = user
                                    event.onSuccess()
                                },
                                { message ->
                                    event.onAccountCreationFailed(message)
                                }
                            )
                        } else {
                            // Users who have finished onboarding skip the profile save and are
                            // signed in directly.
                            _userDetailsState.update {
                                it.copy(
                                    isLoading = false
                                )
                            }
                            currentUser.value = user
                            event.onSuccess()
                        }
                    } else {
                        // A non-success verify response clears loading and reports a generic
                        // failure; the OTP field is kept.
                        _userDetailsState.update {
                            it.copy(
                                isLoading = false
                            )
                        }
                        event.onAccountCreationFailed("Something went wrong")
                    }
                }
            }
        }
    }
}

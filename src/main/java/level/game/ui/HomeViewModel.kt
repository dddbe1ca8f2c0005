/*
 * Holds the home screen's state as one immutable HomeScreenState in a StateFlow, and each handler
 * replaces it through update with copy. Most handlers launch a coroutine in viewModelScope. It
 * builds a JWT from a claims map with jwtBuilder, calls homeRepo or another injected repository,
 * and copies the result into the state only when the status is Status.SUCCESS. Separate flows
 * carry one-shot deeplink events and the app-open count. As a lifecycle observer it times
 * foreground seconds between resume and pause, and on create it uploads the stored total once per
 * saved state. Secondary email or phone verification moves through steps: verifyEmailOrPhone
 * updates the profile and sends a code (step 2), verifyCode checks the code (step 3), and
 * closeVerificationBox writes the verified flag locally.
 */
package level.game.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import level.game.domain.HomeRepo
import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState
import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.domain.IapUseCase
import level.game.feature_onboarding.domain.TagItem
import level.game.feature_payments.data.LevelPaymentRepository
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.OpenPage
import level.game.level_core.components.ShareableLink
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.domain.Validator
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.AppLaunchedTracker
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.ui.darkPurple
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.navigation.BottomNavTabs
import level.game.navigation.Navigation

/**
 * Hilt supplies every dependency. onStateChanged only receives events after the owning screen adds
 * this view model as an observer to a lifecycle.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val eventHelper: EventHelper,
    private val navigation: Navigation,
    val homeRepo: HomeRepo,
    val jwtBuilder: JwtBuilder,
    val userRepository: UserDataRepository,
    val dataPreferencesManager: DataPreferencesManager,
    private val saveOnboardingTagsUseCase: StoreOnboardingTagsUseCase,
    val userStreakRepo: UserStreakRepo,
    val commonOfflineRepo: CommonOfflineRepo,
    private val iapUseCase: IapUseCase,
    savedStateHandle: SavedStateHandle,
    val revenueMapper: RevenueMapper,
    val levelPaymentRepository: LevelPaymentRepository,
    @ApplicationContext val context: Context,
    val appLaunchedTracker: AppLaunchedTracker,
    val levelContext: LevelContext,
) :
    ViewModel(), LifecycleEventObserver {

    /**
     * Kept in SavedStateHandle so that after the process is recreated, the ON_CREATE engagement
     * upload is not launched again for the same saved state. It starts as false.
     */
    private var isEngagementTimeCalled: Boolean by savedStateHandle.saveable { mutableStateOf(false) }
    /**
     * Milliseconds written on ON_RESUME and read on ON_PAUSE. It is saved too, so a pause after
     * restoration still measures from the last resume. It holds 0 until the first ON_RESUME.
     */
    private var appStartTime: Long by savedStateHandle.saveable { mutableLongStateOf(0) }

    private var isCourseDataCalled: MutableState<Boolean> = mutableStateOf(false)


    /**
     * All writes go through update, so each change from a coroutine applies to the latest value
     * and is not lost to another write.
     */
    internal val _homeScreenState = MutableStateFlow(HomeScreenState())
    val homeScreenState: StateFlow<HomeScreenState> = _homeScreenState.asStateFlow()

    /**
     * Starts as None. handleDeeplink sets NavigateWithDeeplink, and consumeEvent puts None back
     * once the UI has acted, so a collector that starts again does not replay the same navigation.
     */
    private val deeplinkEvents = MutableStateFlow<DeeplinkEvents>(DeeplinkEvents.None)



    /**
     * Selected option texts for each expandable onboarding question, keyed by the question text.
     * It is a Compose snapshot map, so reads during composition observe changes.
     */
    private val optionsSelected = mutableStateMapOf<String, List<String>>()

    private val checkValidity = Validator()

    private fun getSelectedOptionsOrEmpty(question: String): List<String> =
        optionsSelected[question] ?: emptyList()

    /**
     * Tapping an option that is already selected removes it. Otherwise a multi-select question
     * appends the option and a single-select question replaces its list. Example: single-select
     * picks "A" then "B" and ends with ["B"]; multi-select ends with ["A", "B"].
     */
    private fun toggleOptionSelected(
        question: String,
        optionSelected: String,
        isMultiSelection: Boolean
    ) {
        val alreadySelected = optionsSelected[question]?.contains(optionSelected) ?: false
        if (alreadySelected) {
            unselectIfAlreadySelected(question, optionSelected)
        } else {
            if (isMultiSelection) optionsSelected[question] =
                getSelectedOptionsOrEmpty(question) + optionSelected
            else optionsSelected[question] = listOf(optionSelected)
        }
    }

    /**
     * The any check scans every question's list. From toggleOptionSelected it is always true,
     * because the option was already found under this question. List minus removes the first
     * matching entry.
     */
    private fun unselectIfAlreadySelected(
        question: String,
        optionSelected: String
    ) {
        val optionAlreadySelected = optionsSelected.values.any { it.contains(optionSelected) }
        if (optionAlreadySelected) {
            optionsSelected[question] = getSelectedOptionsOrEmpty(question) - optionSelected
        }
    }

    /**
     * Holds -1 until a real count is written; getNumberOfAppOpens hands out this same flow.
     */
    internal val numberOfAppOpens = MutableStateFlow(-1)

    /**
     * A cold flow that emits one value each time it is collected: the count from
     * appLaunchedTracker, narrowed with toInt.
     */
    fun updateAppOpenCount() = flow<Int> {
        emit(appLaunchedTracker.numberOfDaysAppLaunched().toInt())
    }

    /**
     * Re-emits every value of levelContext.courseAdParamFlow for as long as the collector stays
     * active.
     */
    fun updateCourseParam() = flow<String> {
        levelContext.courseAdParamFlow.collect { courseId ->
            emit(courseId)
        }
    }

    /**
     * Writes the given id back into levelContext, the same call extractUtmContent uses for a fresh
     * course-ad parameter.
     */
    fun onCourseAdSkipped(courseId: String) {
        levelContext.updateCourseParam(courseId)
    }

    /**
     * Two child coroutines are launched, so loadAppStartup and observeCourseParam run side by side
     * and a suspension in one does not hold up the other.
     */
    init {
        viewModelScope.launch {
            launch {
                loadAppStartup()
            }
            launch {
                observeCourseParam()
            }
        }

    }

    /**
     * This returns true only when an entry is of today's date, it is not the first entry, and the
     * entry before it is not completed.
     */
    fun checkFreezeAvailable(allActivities: List<CommitmentStreak>): Boolean {

        // Today is the device's local date as yyyy-MM-dd. An entry matches when its date string
        // begins with that text, so entries must store dates with the year first.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDate = format.format(Calendar.getInstance().time)
        // find returns the first matching entry, and indexOf returns the position of the first
        // equal element, so duplicate entries resolve to the earliest one.
        val currentActivity = allActivities.find { it.date.startsWith(currentDate) }
        if (currentActivity != null) {
            // the first entry has no previous day to check
            return allActivities.indexOf(currentActivity) >= 1 &&
                    !allActivities[allActivities.indexOf(currentActivity) - 1].activityCompleted
        }

        return false
    }

    /**
     * Nothing happens when verified is false. Otherwise isForPhone chooses between setting
     * phone_verified to 1 and email_checked to "true" on a copy of currentUser, which is handed to
     * userRepository. _homeScreenState itself is not changed here.
     */
    fun closeVerificationBox(verified: Boolean = false) {
        if (verified) {
            viewModelScope.launch {
                if (_homeScreenState.value.isForPhone) {
                    userRepository.updateData(
                        _homeScreenState.value.currentUser.copy(
                            phone_verified = 1
                        )
                    )
                } else {
                    userRepository.updateData(
                        _homeScreenState.value.currentUser.copy(
                            email_checked = "true"
                        )
                    )
                }
            }
        }
    }

    /**
     * Splits on "&" and keeps the text after the first "=" of the first two pieces. Example:
     * "a=x&b=y" gives ("x", "y"). A piece without "=" is kept whole, because substringAfter
     * returns the full string when the delimiter is missing, so "a=x&b" gives ("x", "b"). With
     * fewer than two pieces the index access throws, and the catch returns ("", "").
     */
    fun extractInstallSource(referrerUrl: String): Pair<String, String> {
        return try {
            val keyValuePairs = referrerUrl.split("&")
            Pair(
                keyValuePairs[0].substringAfter("="),
                keyValuePairs[1].substringAfter("=")
            )
        } catch (e: Exception) {
            Pair("", "")
        }
    }


    fun extractUtmContent(utmContent: String, onCourseAdParamFound: (String) -> Unit) {
        // The raw value is stored first and always, even when it is empty or matches no branch.
        dataPreferencesManager.setUtmContent(utmContent)

        // The branches are tested in order, course_ad-, then sharableLink, then openPage, so the
        // first marker found wins. Each takes the text after the first "-": "course_ad-yoga"
        // yields "yoga". Only this branch calls onCourseAdParamFound.
        if (utmContent.isNotEmpty() && utmContent.contains("course_ad-")) {
            val courseAdParam = utmContent.substringAfter("-")
            dataPreferencesManager.setCourseAdParam(courseAdParam)
            levelContext.updateCourseParam(courseAdParam)

            onCourseAdParamFound(courseAdParam)
        } else if (utmContent.isNotEmpty() && utmContent.contains("sharableLink")) {
            // Without a "-", substringAfter returns the whole string, so the id is then the entire
            // utmContent.
            val sharableId = utmContent.substringAfter("-")
            if (sharableId.isNotEmpty()) {
                levelContext.updateDeferredDeeplinkType(
                    ShareableLink(
                        sharableId
                    )
                )
                // The full utmContent is stored, not just the extracted id, while levelContext
                // receives the typed ShareableLink.
                dataPreferencesManager.setDeferredDeeplink(utmContent)
            }
        } else if (utmContent.isNotEmpty() && utmContent.contains("openPage")) {
            // Same shape as the shareable branch: the page name after the first "-" goes to
            // levelContext as OpenPage, and the raw string is stored.
            val page = utmContent.substringAfter("-")
            if (page.isNotEmpty()) {
                levelContext.updateDeferredDeeplinkType(
                    OpenPage(
                        page
                    )
                )
                dataPreferencesManager.setDeferredDeeplink(utmContent)
            }
        }
    }

    /**
     * Premium users get no banner, and their stored course-ad parameter is cleared. For everyone
     * else the banner is built only when the course request succeeds, the annual product's price
     * arrives, and the data casts to CourseAdResponse. Any failed check returns early and leaves
     * adData as it was.
     */
    fun getCourseDisplayData(adName: String) {
        Log.d("CourseAdParam", adName)
        viewModelScope.launch {
            if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {
                if(levelContext.userPremiumStatus.value == LevelUserType.PREMIUM){
                    dataPreferencesManager.setCourseAdParam("")
                }
                return@launch
            }

            val request = CourseRequest(adName)
            // An empty claims map, because the ad name travels in CourseRequest rather than in the
            // token.
            val jwt = jwtBuilder.createJwt(emptyMap())
            // After this call, first() on the product-details flow suspends until the flow emits
            // its first value. A null flow ends the coroutine.
            val result = homeRepo.getCourseData(jwt, request)

            // Check if request was successful
            if (result.status != Status.SUCCESS) return@launch

            // Fetch the first price value
            val firstPriceData = iapUseCase.getProductDetails("level.game.annual")
                ?.distinctUntilChanged()
                ?.first()
                ?: return@launch

            // Safely handle result data
            val courseData = result.data as? CourseAdResponse ?: return@launch

            // The banner takes the fixed id 99 and zero progress counts. Its price text comes from
            // the annual product rather than from the course response.
            val summaryData = courseData.run {
                IapBannerState(
                    id = 99,
                    title = bannerData.title ?: "",
                    description = bannerData.subTitle ?: "",
                    shortDesc = bannerData.subTitle ?: "",
                    bannerImage = imageUrl,
                    bannerColor = darkPurple,
                    buttonTextColor = diaryHistoryItemCardBorder,
                    isCompleted = false,
                    buttonText = bannerData.buttonText ?: "",
                    buttonPrice = firstPriceData.priceWithCurrency,
                    userDone = 0,
                    totalActivities = 0,
                )
            }

            // Only adData changes; iapsList and the rest of the state stay as they are.
            _homeScreenState.update { it.copy(adData = summaryData) }
        }

    }


    /**
     * Unlike checkFreezeAvailable, this matches today by converting each entry's date from the UTC
     * pattern with milliseconds to yyyy-MM-dd. It returns the original date strings of every
     * earlier entry that is neither completed nor frozen. Example: [missed, done, frozen, today]
     * gives only the missed entry's date. It returns an empty list when today is absent or is the
     * first entry.
     */
    fun getFreezeDate(allActivities: List<CommitmentStreak>): List<String> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDate = format.format(Calendar.getInstance().time)

        val currentActivity = allActivities.find {
            getDateAsYouWant(
                it.date,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd"
            ) == currentDate
        }

        if (currentActivity != null) {

            // find has already succeeded, so indexOf is at least 0 here.
            val currentActivityIndex = allActivities.indexOf(currentActivity).coerceAtLeast(0)

            return if (currentActivityIndex < 1) {
                emptyList()
            } else {
                // subList's upper bound is exclusive, so today's own entry is never included, and
                // the order of the list is kept.
                val dates = allActivities.subList(0, currentActivityIndex)
                    .filter { activity ->
                        !activity.activityCompleted && !activity.isFreeze
                    }
                    .map { it.date }

                dates
            }
        }

        return emptyList()
    }



    /**
     * Returns an empty string when the app has never been updated, which shows up as equal install
     * and update times, or when the package lookup throws. Otherwise it returns the last update
     * time as a local yyyy-MM-dd HH:mm:ss string.
     */
    fun getLastUpdateTime(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val lastUpdateTime = packageInfo.lastUpdateTime
            val firstInstallTime = packageInfo.firstInstallTime

            return if (firstInstallTime == lastUpdateTime) {
                ""
            } else {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val date = Date(lastUpdateTime)
                dateFormat.format(date)
            }
        } catch (e: Exception) {
            return ""
        }
    }


    /**
     * Steps used in this class: 1 enters the email or phone, 2 enters the code, 3 means verified.
     */
    private fun updateVerificationStep(step: Int) {
        _homeScreenState.update { it.copy(verificationStep = step) }
    }

    /**
     * Lets the UI stop or restart the resend countdown once its timer finishes.
     */
    fun OnCountDownStatusChange(status: Boolean) {
        _homeScreenState.update { it.copy(startCountDown = status) }
    }

    /**
     * The countdown starts at once, before the request goes out. The claims depend on isForPhone,
     * and a phone request falls back to country code "91". On success the new sessionId replaces
     * the old one, so verifyCode then sends the session for the latest code.
     */
    fun OnResendOTPClicked(resendOTPType: Int, toastMessage: (String) -> Unit) {
        _homeScreenState.update { it.copy(startCountDown = true) }

        viewModelScope.launch {
            val input = if (_homeScreenState.value.isForPhone) {
                mapOf(
                    "contact_number" to (_homeScreenState.value.verificationDetail ?: ""),
                    "country_code" to (_homeScreenState.value.currentUser.country_code ?: "91"),
                    "resend_otp" to resendOTPType
                )
            } else {
                mapOf(
                    "email" to (_homeScreenState.value.verificationDetail ?: ""),
                    "resend_otp" to resendOTPType
                )
            }
            val jwtToken = jwtBuilder.createJwt(input)

            val result =
                if (!_homeScreenState.value.isForPhone) homeRepo.sendOtpEmail(jwtToken) else homeRepo.sendOtpPhone(
                    jwtToken
                )
            if (result.status == Status.SUCCESS) {
                _homeScreenState.update {
                    it.copy(sessionId = (result.data as? OTPResponse)?.details?.sessionId ?: "")
                }
            }
        }
    }

    /**
     * Hands the work to callAppActivityCoroutine with this view model as the receiver.
     */
    fun callAppActivity(context: Context, logout: () -> Unit) {
        viewModelScope.launch {
            callAppActivityCoroutine(context, this@HomeViewModel, logout)
        }
    }

    /**
     * The preference check makes the referrer lookup run only until it is recorded as called.
     * Response codes other than OK only close the connection.
     */
    fun callInstallReferrer(context: Context, onUtmContentFound: (String) -> Unit) {
        if (!dataPreferencesManager.isInstallReferrerCalled()) {
            // ANDROID_ID is read before connecting and passed into the coroutine together with the
            // callback.
            val deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            // The listener is invoked when the referrer service finishes setting up; launching
            // from there moves the work onto viewModelScope.
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // This try only covers starting the coroutine. An exception thrown
                            // inside installReferrerSetupFinishedCoroutine is not caught here; it goes to the
                            // coroutine's scope.
                            try {
                                viewModelScope.launch {
                                    installReferrerSetupFinishedCoroutine(
                                        referrerClient,
                                        this@HomeViewModel,
                                        deviceId,
                                        onUtmContentFound
                                    )
                                }
                            } catch (e: Exception) {
                                // failures to start the referrer flow are ignored
                            }
                        }
                        else -> referrerClient.endConnection()
                    }
                }

                // A disconnection is ignored, and no reconnection is attempted.
                override fun onInstallReferrerServiceDisconnected() {
                }
            })
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Uploads the stored seconds only when they are nonzero and not yet sent for this
                // saved state. The flag is set synchronously, right after launching, so a repeated
                // ON_CREATE does not start a second upload even while the first is still running
                // or if it fails.
                if (dataPreferencesManager.getUserEngagementInSeconds() != 0L && !isEngagementTimeCalled) {
                    viewModelScope.launch {
                        val input = mapOf(
                            "engagement_time" to dataPreferencesManager.getUserEngagementInSeconds()
                        )
                        homeRepo.saveUserEngagementTime(jwtBuilder.createJwt(input))
                    }
                    isEngagementTimeCalled = true
                }

            }

            Lifecycle.Event.ON_RESUME -> {
                // Starts a new measuring window each time the screen comes to the foreground.
                appStartTime = System.currentTimeMillis()
            }

            Lifecycle.Event.ON_PAUSE -> {
                val endTime = System.currentTimeMillis()
                // Integer division drops the remainder: 59,999 ms gives 59 seconds. This value is
                // what ON_CREATE later uploads.
                val time = (endTime - appStartTime) / 1000

                dataPreferencesManager.setUserEngagementInSeconds(time)

            }

            else -> {}

        }
    }

    /**
     * Returns early if the state says the tags are saved or stored tags exist. Otherwise it passes
     * the fixed tag ids 1, 2 and 3 with the fixed arguments 1 and 2 to the save use case.
     */
    fun checkIfOnboardingTagsAreSaved() {
        viewModelScope.launch {
            if (_homeScreenState.value.areOnboardingTagsSaved || dataPreferencesManager.getOnboardingTags().isNotEmpty()) {
                return@launch
            }
            val tags = listOf(1, 2, 3)
            saveOnboardingTagsUseCase(tags, 1, 2)
        }
    }

    fun coinsIntroSeen() {
        _homeScreenState.update { it.copy(isCoinsIntroVisible = false) }
    }


    /**
     * Call after the UI has handled a deeplink, so that the same event is not handled again.
     */
    fun consumeEvent() {
        deeplinkEvents.update { DeeplinkEvents.None }
    }

    fun deepLinkAnalysis(deeplinkUrl: String, context: Context) {
        viewModelScope.launch {
            deepLinkAnalysisCoroutine(context, this@HomeViewModel, deeplinkUrl)
        }
    }

    /**
     * Returns the mutable flow itself rather than a read-only view, so a holder can also write to
     * it.
     */
    fun getDeeplinkEvents(): MutableStateFlow<DeeplinkEvents> {
        return deeplinkEvents
    }

    /**
     * Both the IAP list and the courses product's price are required; if either is null, the state
     * stays unchanged. Colours come from hex text without "#": "FF0000" becomes "#FF0000". Text
     * that parseColor rejects becomes ComposeColor.Unspecified. A fixed explore banner with id 0
     * and isOffer true is added after the server items.
     */
    fun getIapList(userType: LevelUserType) {
        viewModelScope.launch {
            val list = iapUseCase.getIapsList(userType) ?: return@launch
            val allType = iapUseCase.getProductDetails("level.game.courses")
                ?.distinctUntilChanged()
                ?.first() ?: return@launch
            // The courses price is also sent to analytics as a user property before the banner
            // list is built.
            eventHelper.updateUserDetails(mapOf(Pair("Course Price", allType.priceWithCurrency)))

            // Update the _homeScreenState with the new iapsList followed by the explore banner
            _homeScreenState.update {
                it.copy(iapsList = list.map { iap ->
                    IapBannerState(
                        bannerImage = iap.bannerUrl,
                        bannerColor = runCatching { ComposeColor(Color.parseColor("#" + iap.bannerColor.trim())) }.getOrDefault(ComposeColor.Unspecified),
                        buttonTextColor = runCatching { ComposeColor(Color.parseColor("#" + iap.textColor.trim())) }.getOrDefault(ComposeColor.Unspecified),
                        isCompleted = iap.isPurchased,
                        id = iap.id,
                        buttonPrice = allType.priceWithCurrency,
                        title = iap.title,
                        description = iap.description,
                        shortDesc =  iap.shortDescription ?: "",
                        isOffer = false,
                        buttonText = iap.buttonText,
                        userDone = iap.userDone,
                        totalActivities = iap.totalActivities,
                    )
                } + listOf(
                    IapBannerState(
                        bannerImage = "https://assets.example/new-uploads/IAP/explore_iap_banner.png",
                        bannerColor = darkPurple,
                        buttonTextColor = diaryHistoryItemCardBorder,
                        buttonText = "Explore Now",
                        title = "Introducing Courses",
                        description = "Start your journey on Brightpath at just ",
                        shortDesc = "Best way to start your journey on Brightpath at just",
                        buttonPrice = allType.priceWithCurrency,
                        id = 0,
                        isCompleted = false,
                        isOffer = true,
                        totalActivities = 10,
                        userDone = 0

                    )
                ))
            }
            // A separate update sorts the merged list by id. sortedBy is stable, and the explore
            // banner's id 0 places it before any positive id.
            _homeScreenState.update { it.copy(iapsList = it.iapsList.sortedBy { it.id }) } // Sort the list by id

        }
    }

    fun getNumberOfAppOpens(): MutableStateFlow<Int> = numberOfAppOpens

    /**
     * If the state has no selected preferences, it loads them from the stored JSON list, or falls
     * back to the default ids 2, 1, 6, 4, 5. The request then carries whatever the state holds. On
     * success the list is the series followed by the recommendations.
     */
    fun getRecommendations() {
        viewModelScope.launch {
            if (_homeScreenState.value.selectedRecommendationPrefs.isEmpty()) {
                val selectedTags =
                    if (dataPreferencesManager.getSelectedRecommendationPreferences().isEmpty()) {
                        listOf(
                            2,
                            1,
                            6,
                            4,
                            5
                        )
                    } else {
                        Json.decodeFromString<List<Int>>(dataPreferencesManager.getSelectedRecommendationPreferences())
                    }
                _homeScreenState.update { it.copy(selectedRecommendationPrefs = selectedTags) }
            }

            // The claim is read from the state after the update above, so it includes any
            // preferences just loaded.
            val jwt = jwtBuilder.createJwt(mapOf("activity_type" to _homeScreenState.value.selectedRecommendationPrefs))
            val result = homeRepo.getRecommendations(jwt)
            if (result.status != Status.SUCCESS) return@launch
            _homeScreenState.update {
                it.copy(recommendations = result.data!!.series + result.data!!.recommendations)
            }
        }

    }

    fun getTodaysTask() {
        viewModelScope.launch {
            // The extension formats today's date with the pattern it is called on.
            val todaysDate = "yyyy-MM-dd".getTodaysDate()
            val jwt = jwtBuilder.createJwt(mapOf("date" to todaysDate))
            val result = homeRepo.getTodaysTask(jwt)
            if (result.status != Status.SUCCESS) return@launch
            Log.i("Affirmation Scratch", result.data.toString())
            // On success the whole todaysTaskList is replaced; on failure the previous list stays.
            _homeScreenState.update { it.copy(todaysTaskList = result.data!!) }
        }
    }

    /**
     * Passes the user type and this view model to checkUpsellAvailability.
     */
    fun getUpsellAvailability(levelUserType: LevelUserType) {
        viewModelScope.launch {
            checkUpsellAvailability(levelUserType, this@HomeViewModel)
        }
    }

    fun handleDeeplink(uri: Uri) {
        deeplinkEvents.update { DeeplinkEvents.NavigateWithDeeplink(uri) }
    }

    fun isAffirmationVisited(): Boolean {
        return dataPreferencesManager.getAffirmationVisited()
    }

    fun isUserLoggedIn(): Boolean {
        return dataPreferencesManager.getLoggedInPref()
    }

    /**
     * Starts billing for the annual product with the user's uuid and a fixed offer id. The two
     * collectors are launched only after launchUpSellBillingFLow returns, and then run side by
     * side.
     */
    fun launchUpsellBillingFlow(context: Activity) {
        viewModelScope.launch {

            revenueMapper.launchUpSellBillingFLow(
                context,
                "level.game.annual",
                _homeScreenState.value.currentUser.uuid.toString(),
                "offer-33"
            )
            launch {
                collectUpsellPurchases(this@HomeViewModel)
            }
            launch {
                collectPaymentFailed(this@HomeViewModel)
            }
        }
    }

    /**
     * Five independent child coroutines. None waits for another, so the order in which they finish
     * is not fixed.
     */
    fun loadStreakDataCommitmentData(context: Context, userType: LevelUserType) {
        viewModelScope.launch {
            launch {
                updateCoinsIntro(context)
            }
            launch {
                loadIapList(userType)
            }
            launch {
                loadStreakCommitmentData()
            }
            launch {
                resetHomeScreenCoins()
            }
            launch {
                loadRecommendations()
            }
        }
    }

    /**
     * clearSessionAndSignOut runs on Dispatchers.IO.
     */
    fun logout(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                clearSessionAndSignOut(context)
            }
        }
    }

    fun onOldUserOnboardingEvents(onEvent: HomeScreenEvents) {
        when (onEvent) {
            HomeScreenEvents.LoadTagsAndQuestion -> {
                viewModelScope.launch {
                    // The first multi-selection question's answers become tag chips, and every
                    // single-selection question becomes an expandable question. If there is no
                    // multi-selection question, nothing is stored, not even the expandable
                    // questions.
                    val result = homeRepo.getTagsAndQuestions(jwtBuilder.createJwt(customClaims = mapOf()))
                    if (result.status != Status.SUCCESS || result.data == null) return@launch
                    val multiSelectionQuestion =
                        (result.data)?.onBoardingQuestion?.find { question -> question.isMultiSelection }
                    val expandableQuestions =
                        result.data!!.onBoardingQuestion.filter { question -> !question.isMultiSelection }
                    multiSelectionQuestion?.let {
                        _homeScreenState.update { state ->
                            state.copy(
                                onboardingTags = it.answers.map { answer ->
                                    TagItem(
                                        answer.tagId,
                                        answer.option
                                    )
                                },
                                onboardingQuestions = expandableQuestions
                            )
                        }
                    }
                }
            }

            is HomeScreenEvents.ExpandableOptionSelected -> {
                // The selection map is updated first, and then the matching question's isSelected
                // flags are rebuilt from it. Other questions are returned unchanged.
                toggleOptionSelected(
                    onEvent.question,
                    onEvent.optionSelected,
                    onEvent.isMultiSelection
                )
                _homeScreenState.update { state ->
                    state.copy(
                        onboardingQuestions = state.onboardingQuestions.map { question ->
                            if (question.question == onEvent.question) {
                                question.copy(
                                    answers = question.answers.map { answer ->
                                        answer.copy(
                                            isSelected = getSelectedOptionsOrEmpty(
                                                onEvent.question
                                            ).contains(answer.option)
                                        )
                                    }
                                )
                            } else {
                                question
                            }
                        }
                    )
                }
            }

            is HomeScreenEvents.OnCustomiseScreenChange -> {
                _homeScreenState.update { it.copy(currentScreenNumber = onEvent.customiseScreenNum) }
            }

            is HomeScreenEvents.OnStaggeredOptionSelected -> {
                // Adds the option when it is selected and removes it otherwise, using the
                // collection's plus and minus.
                _homeScreenState.update { state ->
                    state.copy(
                        selectedOnboardingTags = if (onEvent.isSelected) (state.selectedOnboardingTags + onEvent.option) else (state.selectedOnboardingTags - onEvent.option)
                    )
                }
            }

            is HomeScreenEvents.SaveOnboardingAnswers -> {
                // first() requires at least one onboarding question; on an empty list it throws.
                // The goal is the goalId of the first selected answer of the first question, or 0
                // if none is selected. Tags are stored as a JSON list of ids only when some are
                // selected.
                viewModelScope.launch {
                    dataPreferencesManager.setJourneyUpdated(true)

                    val selectedFirstGoalType =
                        _homeScreenState.value.onboardingQuestions.first().answers.find { it.isSelected }?.goalId
                            ?: 0
                    eventHelper.buttonClickedEvent(
                        "Next",
                        "Journey Selection",
                        selectedFirstGoalType.toString()
                    )
                    if (_homeScreenState.value.selectedOnboardingTags.isNotEmpty()) {
                        val selectedTags = Json.encodeToString(
                            _homeScreenState.value.selectedOnboardingTags.map { tag -> tag.id }
                        )
                        dataPreferencesManager.setOnboardingTags(selectedTags)
                    }
                    dataPreferencesManager.setUserSelectedGoal(selectedFirstGoalType)
                    // onSuccess runs before the use case is awaited, so the UI moves on without
                    // waiting for the save. isOnboardingDone is set only after the save returns.
                    onEvent.onSuccess()
                    saveOnboardingTagsUseCase(
                        _homeScreenState.value.selectedOnboardingTags.map { it.id },
                        selectedFirstGoalType,
                        _homeScreenState.value.onboardingQuestions.first().activityType
                    )
                    _homeScreenState.update { it.copy(isOnboardingDone = true) }
                }
            }

            is HomeScreenEvents.ResetJourney -> {
                viewModelScope.launch {
                    // Only a successful delete clears the journey-started flag; a failure leaves
                    // it as it was.
                    val jwt = jwtBuilder.createJwt(mapOf("journey_id" to onEvent.journeyId))
                    val result = homeRepo.deleteJourney(jwt)
                    if (result.status == Status.SUCCESS) dataPreferencesManager.setJourneyStarted(
                        false
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Goes back to step 1 and clears the typed code, so the next entry starts empty.
     */
    fun reEnterVerificationDetail() {
        _homeScreenState.update { it.copy(verificationStep = 1, verificationOTP = "") }
    }

    /**
     * Replaces the whole state with defaults, dropping every loaded list and flag.
     */
    fun resetStates() {
        _homeScreenState.update { HomeScreenState() }
    }

    fun saveRecommendationPrefs() {
        viewModelScope.launch {
            val selectedTagsToString = _homeScreenState.value.selectedRecommendationPrefs

            // Stored as a JSON list of ints, the same form that getRecommendations and
            // toggleRecommendationSheetVisibility decode.
            dataPreferencesManager.setSelectedRecommendationPreferences(Json.encodeToString(selectedTagsToString))

            getRecommendations()
        }
    }

    fun switchTabs(tab: BottomNavTabs) {
        navigation.changeTab(tab)
    }

    /**
     * Adds the id when it is absent and removes it when it is present.
     */
    fun toggleRecommendationPrefSelection(clickedTag: Int) {
        _homeScreenState.update { state ->
            state.copy(
                selectedRecommendationPrefs = if (state.selectedRecommendationPrefs.contains(
                        clickedTag
                    )
                ) {
                    state.selectedRecommendationPrefs - clickedTag
                } else {
                    state.selectedRecommendationPrefs + clickedTag
                }
            )
        }
    }

    fun toggleRecommendationSheetVisibility() {
        _homeScreenState.update { it.copy(isRecommendationSheetVisible = !it.isRecommendationSheetVisible) }

        // Closing the sheet puts the stored preferences back into the state, which drops toggles
        // that were never saved. With nothing stored, the current selection stays.
        if (!_homeScreenState.value.isRecommendationSheetVisible) {
            if (dataPreferencesManager.getSelectedRecommendationPreferences().isNotEmpty()) {
                val selectedTags = Json.decodeFromString<List<Int>>(
                    dataPreferencesManager.getSelectedRecommendationPreferences()
                )
                _homeScreenState.update {
                    it.copy(
                        selectedRecommendationPrefs = selectedTags
                    )
                }
            }
        }
    }

    fun toggleTaskSheetVisibility() {
        _homeScreenState.update { it.copy(todayTaskSheetVisible = !it.todayTaskSheetVisible) }
    }

    fun toggleUpsellBannerVisibility() {
        _homeScreenState.update { it.copy(isUpsellBannerVisible = !it.isUpsellBannerVisible) }

    }

    /**
     * During step 2 the typed text goes into the code field; in every other step it goes into the
     * email or phone field.
     */
    fun updateVerificationDetail(verificationDetail: String) {
        if (_homeScreenState.value.verificationStep == 2) {
            _homeScreenState.update { it.copy(verificationOTP = verificationDetail) }
        } else {
            _homeScreenState.update { it.copy(verificationDetail = verificationDetail) }
        }
    }

    /**
     * The code must be exactly 6 characters before anything is sent. It is sent as an Int, so
     * non-digit input becomes 0 and leading zeros are dropped ("012345" is sent as 12345). The
     * number and country code are the ones verifyEmailOrPhone sent the code to.
     */
    fun verifyCode(toastMessage: (String) -> Unit) {
        val otp = _homeScreenState.value.verificationOTP
        val countryCode = _homeScreenState.value.currentUser.country_code ?: "91"
        if (otp.length == 6) {
            viewModelScope.launch {
                val input: Map<String, Any>
                if (!_homeScreenState.value.isForPhone) {
                    input = mapOf(
                        "session_id" to _homeScreenState.value.sessionId,
                        "otp" to (otp.toIntOrNull() ?: 0),
                        "email" to (_homeScreenState.value.verificationDetail ?: ""),
                    )
                } else {
                    input = mapOf(
                        "session_id" to _homeScreenState.value.sessionId,
                        "otp" to (otp.toIntOrNull() ?: 0),
                        "contact_number" to _homeScreenState.value.verificationDetail,
                        "country_code" to countryCode,
                    )
                }
                val result = homeRepo.verifySecondaryDetails(jwtBuilder.createJwt(input))
                // Success with id 1 moves to step 3. Any other id clears the code and shows the
                // server message. A failed status changes nothing and shows no message.
                if (result.status == Status.SUCCESS) {
                    val resultData = result.data
                    if (resultData?.id == 1) {
                        _homeScreenState.update { it.copy(verificationStep = 3) }
                    } else {
                        _homeScreenState.update { it.copy(verificationOTP = "") }
                        toastMessage(result.data?.message ?: "")
                    }
                }
            }
        } else {
            toastMessage("Invalid OTP")
        }
    }

    /**
     * Checks for an empty entry, then validates the entry. A phone number is validated as the
     * country code followed by the number, with "91" as the fallback code. The countdown starts
     * only after validation passes. The profile is updated first, and the code is sent only when
     * the response id is "1".
     */
    fun verifyEmailOrPhone(toastMessage: (String) -> Unit) {
        val countryCode = _homeScreenState.value.currentUser.country_code ?: "91"
        if (_homeScreenState.value.isForPhone) {
            if (_homeScreenState.value.verificationDetail == "") {
                toastMessage("Please enter your phone number")
                return
            } else if (!checkValidity.checkPhoneNumber(countryCode + _homeScreenState.value.verificationDetail).isValid) {
                toastMessage("Invalid Phone number")
                return
            }
        } else {
            if (_homeScreenState.value.verificationDetail == "") {
                toastMessage("Please enter your email id")
                return
            } else if (!checkValidity.isValidEmail(_homeScreenState.value.verificationDetail)) {
                toastMessage("Invalid Email")
                return
            }
        }
        // Set before any network call, so the countdown runs even if the update or the send then
        // fails.
        _homeScreenState.update { it.copy(startCountDown = true) }

        viewModelScope.launch {
            val sendOtpInput = if (_homeScreenState.value.isForPhone) {
                mapOf(
                    "contact_number" to _homeScreenState.value.verificationDetail,
                    "country_code" to countryCode,
                    "resend_otp" to 0
                )
            } else {
                mapOf(
                    "email" to _homeScreenState.value.verificationDetail,
                    "resend_otp" to 0
                )
            }
            // Built up front but sent only after the profile update succeeds.
            val sendOtpJwt = jwtBuilder.createJwt(sendOtpInput)

            // Both payloads resend the user's current profile fields and replace only the field
            // being verified with the entered text.
            val updateDetailsInput = if (_homeScreenState.value.isForPhone) {
                mapOf(
                    "name" to (_homeScreenState.value.currentUser.name ?: ""),
                    "email" to (_homeScreenState.value.currentUser.email ?: ""),
                    "country_code" to (_homeScreenState.value.currentUser.country_code ?: ""),
                    "contact_number" to (_homeScreenState.value.verificationDetail ?: ""),
                    "gender" to (_homeScreenState.value.currentUser.gender ?: ""),
                    "image_url" to (_homeScreenState.value.currentUser.image_url ?: "")
                )
            } else {
                mapOf(
                    "name" to (_homeScreenState.value.currentUser.name ?: ""),
                    "email" to (_homeScreenState.value.verificationDetail ?: ""),
                    "country_code" to (_homeScreenState.value.currentUser.country_code ?: ""),
                    "contact_number" to (_homeScreenState.value.currentUser.contact_number ?: ""),
                    "gender" to (_homeScreenState.value.currentUser.gender ?: ""),
                    "image_url" to (_homeScreenState.value.currentUser.image_url ?: "")
                )
            }
            val updateDetailsJwt = jwtBuilder.createJwt(updateDetailsInput)
            val updateDetailsResponse = homeRepo.updateProfile(updateDetailsJwt)
            if (updateDetailsResponse.status == Status.SUCCESS) {
                // This response's id is compared with the string "1", while verifyCode compares
                // its id with the number 1.
                if (updateDetailsResponse.data?.id == "1") {
                    val otpResult = if (_homeScreenState.value.isForPhone) {
                        homeRepo.sendOtpPhone(sendOtpJwt)
                    } else {
                        homeRepo.sendOtpEmail(sendOtpJwt)
                    }
                    // If sending the code fails, the step stays at 1 and no message is shown.
                    if (otpResult.status == Status.SUCCESS) {
                        _homeScreenState.update {
                            it.copy(sessionId = (otpResult.data as? OTPResponse)?.details?.sessionId ?: "")
                        }
                        updateVerificationStep(2)
                    }
                } else {
                    toastMessage(updateDetailsResponse.data?.message ?: "")
                }
            } else {
                // A failed profile-update status is reported as an invalid phone number or email
                // id, depending on isForPhone.
                toastMessage("Invalid ${if (_homeScreenState.value.isForPhone) "Phone Number" else "Email Id"}")
            }
        }
    }
}

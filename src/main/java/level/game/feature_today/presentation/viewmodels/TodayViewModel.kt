/*
 * Drives the Today screen by keeping one TodayScreenState in a MutableStateFlow that every load,
 * refresh and user action replaces through copy-based updates, while a second flow mirrors the
 * current user from the user data repository. On creation the view model seeds that state from
 * stored preferences and the app-launch tracker and starts following the user. loadData then
 * fetches the main feed through a JWT-signed request, splits it into recommendations, a journey
 * slot and a daily activity, and launches the other sections as child coroutines. Frequency data
 * feeds the segmentation logic, which buckets app opens into weeks and logs analytics events, and
 * subscription events are only sent when the stored subscription type changes.
 */
package level.game.feature_today.presentation.viewmodels

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import level.game.feature_today.data.TodayRepository
import level.game.feature_today.data.TodayResponseDtoItem
import level.game.feature_today.data.WhatsNewBannerItem
import level.game.feature_today.domain.TrendingActivities
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.FrequencyData
import level.game.level_core.data.FrequencyResponse
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDateAsperFormat
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.extensions.shouldAskForNotificationPermissions
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.AppLaunchedTracker

/**
 * Most server calls sign their parameters with jwtBuilder first and treat any non-SUCCESS status
 * as a silent no-op, so on failure the screen keeps whatever state it already had.
 */
@HiltViewModel
class TodayViewModel @Inject constructor(
    internal val todayRepo: TodayRepository,
    internal val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    internal val preferencesDataRepository: DataPreferencesManager,
    private val eventHelper: EventHelper,
    private val savedStateHandle: SavedStateHandle,
    internal val revenueMapper: RevenueMapper,
    private val urlShareHelper: UrlShareHelper,
    private val appLaunchedTracker: AppLaunchedTracker
) : ViewModel() {

    /**
     * Single source of truth for the screen. Every writer uses update with copy, so fields set by
     * one coroutine survive concurrent updates from the others.
     */
    internal val _todayScreenState = MutableStateFlow(TodayScreenState())
    val todayScreenState = _todayScreenState.asStateFlow()
    /**
     * Stored through SavedStateHandle, so the flag survives process recreation and the coach
     * animation is not replayed after the app is restored.
     */
    @OptIn(SavedStateHandleSaveableApi::class)
    var isPersonalCoachAnimationCompleted by savedStateHandle.saveable { mutableStateOf(false) }
    /**
     * Starts as a default User and only holds real data after the collector in init has received
     * its first emission. Methods that read created_at or the subscription can therefore see empty
     * values early on.
     */
    val currentUser = MutableStateFlow<User>(User())

    /**
     * Runs once per view model: it copies persisted flags and the launched-days count into the
     * state, then advances the visit counter.
     */
    init {
        viewModelScope.launch {
            val daysAppLaunched = appLaunchedTracker.numberOfDaysAppLaunched()
            _todayScreenState.update {
                it.copy(
                    areCommunityMessagesSeen = preferencesDataRepository.areCommunityMessagesSeen,
                    userIntent = preferencesDataRepository.userRevenueCategory,
                    lastSubscriptionType = preferencesDataRepository.lastSubscriptionType,
                    journeyStarted = preferencesDataRepository.journeyStarted,
                    numberOfAppOpens = daysAppLaunched
                )
            }
            // The counter rises by one per creation until it reaches 10. It stays at 10 after
            // that, so every later creation sets showNotificationStatsDialog, e.g. the eleventh
            // visit and all after it.
            if (preferencesDataRepository.todayVisited < 10) {
                preferencesDataRepository.todayVisited += 1
            } else {
                _todayScreenState.update { it.copy(showNotificationStatsDialog = true) }
            }
            // Launched as a child so it runs alongside the collector below instead of waiting on
            // it.
            launch { refreshUserDeviceType() }
            // collect suspends for as long as the view model scope lives, so it has to be the last
            // step of this coroutine; any code placed after it would not run.
            userDataRepository.getData().collect { user ->
                currentUser.update { user }
            }
        }
    }

    /**
     * Reads totalActivities from the current state snapshot; it is not a separate counter.
     */
    val completedCount: Int
        get() = _todayScreenState.value.totalActivities

    val journeyId: Int
        get() = preferencesDataRepository.userSelectedGoal


    /**
     * Logs paid, trial or expired events to both loggers. It does nothing when the subscription
     * type is an empty string, and shouldSendEvent is not called in that case, so the stored type
     * stays as it was.
     */
    private fun sendSubscriptionEvent() {
        val status = currentUser.value.google_subscription?.status ?: "INACTIVE"
        if (currentUser.value.google_subscription?.subscription_type != "" && shouldSendEvent()) {
            when (status.uppercase()) {
                "ACTIVE" -> {
                    // The two clauses reduce to a threshold on the days from account creation to
                    // premium_till: more than 3 days for users from Facebook and more than 7 for
                    // others. For example, 5 days counts as paid for a Facebook user but as the
                    // free trial for anyone else.
                    if (currentUser.value.premium_till != "" && (getDifferenceBetweenDates(
                            startDate = currentUser.value.created_at ?: "",
                            endDate = currentUser.value.premium_till ?: ""
                        ) > 7 || preferencesDataRepository.isFromFacebook) && (getDifferenceBetweenDates(
                            startDate = currentUser.value.created_at ?: "",
                            endDate = currentUser.value.premium_till ?: ""
                        ) > 3 || !preferencesDataRepository.isFromFacebook)
                    ) {
                        eventHelper.logFirebaseEvent("lvlana_android_paid")
                        eventHelper.logFacebookEvent("lvlmt_android_paid")
                    } else {
                        eventHelper.logFirebaseEvent("lvlana_android_7_day_free_trial")
                        eventHelper.logFacebookEvent("lvlmt_android_7_day_free_trial")
                    }
                }

                else -> {
                    eventHelper.logFirebaseEvent("lvlana_android_free_trial_expired")
                    eventHelper.logFacebookEvent("lvlmt_android_free_trial_expired")
                }
            }
        }

    }

    /**
     * Returns true only when the subscription type differs from the one last stored, and records
     * the new value as a side effect. Repeated calls with an unchanged type therefore return
     * false.
     */
    private fun shouldSendEvent(): Boolean {
        val lastType = preferencesDataRepository.lastSubscriptionType
        return if (lastType == "") {
            // A null subscription type is stored as the text NULL, so the empty-string check above
            // only matches before anything has been stored.
            preferencesDataRepository.lastSubscriptionType =
                currentUser.value.google_subscription?.subscription_type
                    ?: "NULL"
            true
        } else if (lastType != currentUser.value.google_subscription?.subscription_type) {
            preferencesDataRepository.lastSubscriptionType =
                currentUser.value.google_subscription?.subscription_type
                    ?: "NULL"
            true
        } else false
    }

    /**
     * Each call overwrites the segmentation flags in preferences and may log events. The events
     * are checked independently, so several can fire at once, e.g. power user together with
     * frequent user.
     */
    private fun callSegmentationEvents(frequencyData: List<FrequencyData>) {
        // Totals across all days in the response, not just recent ones; missing counts add 0.
        val listOfActivitiesDone = frequencyData.sumOf { it.completedFrequency ?: 0 }

        val openedAppCount = frequencyData.sumOf { it.appOpenFrequency ?: 0 }
        _todayScreenState.update {
            it.copy(
                activitiesDone = listOfActivitiesDone
            )
        }
        //Segmentation event opened app 4 times
        if (openedAppCount == 4) {
            eventHelper.logFirebaseEvent("lvlana_android_likely_to_be_retained")
            eventHelper.logFacebookEvent("lvlmt_android_likely_to_be_retained")
        }

        // Records today as the date the segmentation was last computed.
        preferencesDataRepository.workerScheduleDate = getTodaysDate("yyyy/MM/dd")

        //Segmentation event: call Event onboarded
        preferencesDataRepository.callEventOnboarded = listOfActivitiesDone == 1

        //Segmentation event: call Event Activated
        preferencesDataRepository.callEventActivated =
            getCompletedFrequencyBetweenDates(
                frequencyData,
                LocalDate.now().minusDays(7),
                LocalDate.now()
            ) == 3

        //save the count of completed activities up to the first gap of 28 days or more between active days
        if (frequencyData.isNotEmpty()) {
            // Keeps only days with at least one completed activity, so days without completions
            // are not counted when measuring the gaps between active days.
            val derivedFrequencyList =
                frequencyData.filter { (it.completedFrequency ?: 0) > 0 }
            var afterInitialDayActivitiesCount = 0
            var hasGapOf28Days = false
            // Starts at the second active day, so the first day's completions are never counted.
            // Example: days with 2, 3 and 1 completions, where the third day falls 30 days after
            // the second, give 3 + 1 = 4 and the loop stops at the gap.
            for (index in 1 until derivedFrequencyList.size) {
                afterInitialDayActivitiesCount += derivedFrequencyList[index].completedFrequency ?: 0
                val date = (derivedFrequencyList[index].date ?: "").getDateAsperFormat()
                val previousDate = (derivedFrequencyList[index - 1].date ?: "").getDateAsperFormat()
                // Both dates are reformatted by getDateAsperFormat before
                // getDifferenceBetweenDates compares them.
                if (getDifferenceBetweenDates(startDate = previousDate, endDate = date) >= 28) {
                    hasGapOf28Days = true
                    break
                }
            }
            // Without any gap of 28 days or more the stored value is 0, whatever the running total
            // was. With an empty response this whole block is skipped and the old value stays.
            preferencesDataRepository.activitiesAfter28days =
                if (!hasGapOf28Days) 0 else afterInitialDayActivitiesCount
        }

        // Index 0 holds the current week and index 3 the week three weeks back.
        val appOpensArray = getAppOpensPerWeek(frequencyData)

        // Needs exactly 26 opens in total, so 27 opens spread over all four weeks does not
        // qualify.
        if (appOpensArray.sum() == 26 && appOpensArray.all { it > 0 }) {
            //power user: 26 app opens over the last 4 weeks, with every week active
            eventHelper.logFirebaseEvent("lvlana_android_power_user")
            eventHelper.logFacebookEvent("lvlmt_android_power_user")
        }
        // The array has four entries, so the 3..5 range effectively means three or four active
        // weeks. Frequent and regular users exclude each other because they need exactly three and
        // exactly two weeks with at least four opens.
        if (appOpensArray.filter { it > 0 }.size in 3..5 && appOpensArray.filter { it >= 4 }.size == 3){
            //frequent user: app opened in 3 to 4 of the last 4 weeks, at least 4 times in 3 of them
            eventHelper.logFirebaseEvent("lvlana_android_frequent_user")
            eventHelper.logFacebookEvent("lvlmt_android_frequent_user")
        }
        if (appOpensArray.filter { it > 0 }.size in 3..5 && appOpensArray.filter { it >= 4 }.size == 2){
            //regular user: app opened in 3 to 4 of the last 4 weeks, at least 4 times in 2 of them
            eventHelper.logFirebaseEvent("lvlana_android_regular_user")
            eventHelper.logFacebookEvent("lvlmt_android_regular_user")
        }
        // The 1..3 range is always narrowed by the second condition to exactly two active weeks.
        if (appOpensArray.filter { it > 0 }.size in 1..3 && appOpensArray.filter { it > 0 }.size == 2){
            //casual user: app opened in 2 of the last 4 weeks
            eventHelper.logFirebaseEvent("lvlana_android_casual_user")
            eventHelper.logFacebookEvent("lvlmt_android_casual_user")
        }
        // last() is index 3, the oldest of the four weeks.
        if (appOpensArray.filter { it > 0 }.size == 1 && appOpensArray.last() == 1){
            //one day user: app opened only once, three weeks ago
            eventHelper.logFirebaseEvent("lvlana_android_one_day_user")
            eventHelper.logFacebookEvent("lvlmt_android_one_day_user")
        }
    }

    /**
     * An empty claim map is still signed, because the repository takes a token on every call.
     */
    fun getAppOpenCompletedFrequency() {
        viewModelScope.launch {
            val token = jwtBuilder.createJwt(emptyMap())
            val response = todayRepo.getFrequencyData(token)
            when (response.status) {
                Status.SUCCESS -> {
                    // A null body becomes an empty list. The segmentation then runs on zeros: both
                    // flags are stored as false and no events are logged.
                    val data = (response.data as FrequencyResponse?)?.data ?: emptyList()
                    callSegmentationEvents(data)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Both bounds are inclusive, so a 7-day lookback covers eight calendar days. Each item date
     * must be non-null ISO yyyy-MM-dd text, because LocalDate.parse throws otherwise.
     */
    private fun getCompletedFrequencyBetweenDates(
        frequencyData: List<FrequencyData>,
        startDate: LocalDate,
        endDate: LocalDate
    ): Int {
        val filteredData = frequencyData.filter { item ->
            val itemDate = LocalDate.parse(item.date)
            itemDate >= startDate && itemDate <= endDate
        }

        return filteredData.sumOf { it.completedFrequency ?: 0}
    }

    /**
     * Clears isJourneyUnlocked and raises loading before the request. loading is lowered again
     * after the response is handled, whatever the status.
     */
    fun loadData(context: Context, userType: String) {
        viewModelScope.launch {
            _todayScreenState.update {
                it.copy(
                    loading = true,
                    isJourneyUnlocked = false
                )
            }
            // Fixed parameter values are sent on every call; the user's own choices are not passed
            // here.
            val requestParametersReco = mapOf(
                "mood" to "1",
                "language" to "5",
                "goal" to "1",
                "mind_experience" to "2",
                "body_experience" to "3"
            )

            val tokenReco = jwtBuilder.createJwt(requestParametersReco)
            val response = todayRepo.getTodayData(tokenReco)
            when (response.status) {
                Status.SUCCESS -> {
                    // The response is read by position: the first two entries supply
                    // recommendations and the third (index 2) supplies the journey id, title and
                    // userDone count. With two or fewer entries the journey id is 0 and the title
                    // has no category.
                    if (response.data != null) {
                        _todayScreenState.update {
                            it.copy(
                                recommendations = getTodayReccomendationAndDfadData( (response.data as List<TodayResponseDtoItem>).take(2).flatMap { it.data } ),
                                journeyId = response.data?.let { if (it.size > 2) it[2].id else 0 }
                                    ?: 0,
                                journeyTitle = response.data?.let {
                                    if (it.size > 2) {
                                        "Your ${it[2].categoryName} Journey"
                                    } else {
                                        "Your Journey"
                                    }
                                } ?: "",
                                activitiesDone = response.data?.getOrNull(2)?.userDone ?: 0
                            )
                        }
                    }


                    // Takes the first entry bought on the website with a non-zero course id. The
                    // flag in savedStateHandle stays set for the life of the handle.
                    val websitePurchasedCourse =
                        (response.data as List<TodayResponseDtoItem>?)?.find { recomendationList ->
                            recomendationList.websiteIapPurchased == true && recomendationList.courseId != 0
                        }
                    if(websitePurchasedCourse != null){
                        savedStateHandle["isUserFromWebsitePurchase"] = true
                        _todayScreenState.update { it.copy(websitePurchasedIapId = websitePurchasedCourse.courseId ?: 0) }
                    }

                    val nipunActivityDone = (response.data as List<TodayResponseDtoItem>?)?.getOrNull(2)?.userDone
                    // The journey unlocks only once, because the stored flag is set right after.
                    // It also needs the third entry's userDone to be exactly 3, a chosen goal, a
                    // journey that has not started and a premium user type.
                    if (nipunActivityDone == 3 && !preferencesDataRepository.isJourneyUnlocked
                        && preferencesDataRepository.userSelectedGoal != 0 && !preferencesDataRepository.journeyStarted
                        && userType == LevelUserType.PREMIUM.id
                    ) {
                        preferencesDataRepository.isJourneyUnlocked = true
                        _todayScreenState.update {
                            it.copy(isJourneyUnlocked = true, journeyId = preferencesDataRepository.userSelectedGoal)
                        }
                    }

                    // Entry id 4 with a course that is not completed becomes the beginners course;
                    // otherwise the previous value is kept.
                    val journeyData = (response.data as List<TodayResponseDtoItem>?)?.find { it.courseId != null && it.id == 4 && it.completed == false}
                    if(journeyData != null) _todayScreenState.update { it.copy(beginnersCourse = journeyData) }

                    // Cleared only after a successful load, so a failed request leaves
                    // journeyUpdated as it was.
                    preferencesDataRepository.journeyUpdated = false

                }

                Status.ERROR -> {

                }

                else -> {

                }
            }
            _todayScreenState.update {
                it.copy(
                    loading = false,
                )
            }

            // Each section loads in its own child coroutine, so a slow section does not hold up
            // the others, and this coroutine carries on straight away.
            launch { loadExploreItems() }

            launch { loadWhatsNewBanners(context, userType) }

            launch { loadDiscountedOffer(userType) }

            launch { loadUserDataAndStructure(this, userType) }

            // Trending and highlighted sections are only fetched when the state does not have them
            // yet. resetStates clears them, which makes the next loadData fetch them again.
            if(todayScreenState.value.trendingActivities.trending.isEmpty()){
                launch { loadTrendingActivities() }
            }

            if(todayScreenState.value.todayHighlightedSection == null){
                launch { loadTodayHighlightedSection() }
            }

            // Takes a single snapshot of the user instead of subscribing; the status is compared
            // in lower case against free.
            userDataRepository.getData().first().let {
                val status = it.google_subscription?.status?.lowercase() ?: ""
                val isFreeUser = status == "free"
                if(isFreeUser && !_todayScreenState.value.isGraceDialogShown){
                    launch { loadData13() }
                }
            }

            // Uses currentUser, which the init collector keeps up to date, rather than the
            // snapshot above.
            sendSubscriptionEvent()

            launch { startTrendingDataRefresh() }
        }

    }

    // Week of the year, with weeks starting on Saturday
    private fun getWeekIndex(date: java.util.Date): Int {
        // Moves the date forward to the Saturday of its week and reads WEEK_OF_YEAR with Saturday
        // as the first day. Example: a Wednesday (day 4) moves 7 - 4 = 3 days ahead to Saturday,
        // and a Saturday stays put.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.firstDayOfWeek = Calendar.SATURDAY
        calendar.add(Calendar.DAY_OF_WEEK, -(calendar[Calendar.DAY_OF_WEEK] - Calendar.SATURDAY))
        return calendar[Calendar.WEEK_OF_YEAR]
    }

    /**
     * The DFAD activity is the first element of the response's result list.
     */
    fun getDfadData() {
        _todayScreenState.update { it.copy(isDfadLoading = true) }
        viewModelScope.launch {
            val tokenMap = mapOf<String, String>()
            val token = jwtBuilder.createJwt(tokenMap)
            val response = todayRepo.getDfadData(token)

            when (response.status) {
                Status.SUCCESS -> {
                    _todayScreenState.update {
                        it.copy(
                            dfadActivityResponse = response.data!!.result?.get(0),
                        )
                    }
                }

                Status.ERROR -> {


                }

                else -> {

                }
            }
        }
        _todayScreenState.update { it.copy(isDfadLoading = false) }
    }

    /**
     * Only the last four week numbers count, and opens are summed per week. The week difference is
     * current week index minus item week index, so anything outside 0..3 is dropped.
     */
    fun getAppOpensPerWeek(
        dataList: List<FrequencyData>
    ): IntArray {

        // Dates must be yyyy-MM-dd, and null dates are skipped.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDate = Calendar.getInstance().time
        val currentWeekIndex = getWeekIndex(currentDate)
        val appOpenCountsPerWeek = IntArray(4) { 0 }

        dataList.forEach { data ->
            data.date?.let {
                val date = simpleDateFormat.parse(it)
                if (date != null) {
                    val weekDifference = currentWeekIndex - getWeekIndex(date)
                    if (weekDifference in 0..3) {
                        appOpenCountsPerWeek[weekDifference] += data.appOpenFrequency ?: 0
                    }
                }
            }
        }
        return appOpenCountsPerWeek
    }

    fun getBannerData() {}

    /**
     * Clears both grace flags together, so the dialog neither shows nor counts as shown
     * afterwards.
     */
    fun onGracePeriodClose() {
        _todayScreenState.update {
            it.copy(
                isGracePeriod = false,
                isGraceDialogShown = false,
            )
        }
    }

    /**
     * Adds the name only if visitedExploreItems does not already contain it, then stores the
     * combined value JSON-encoded.
     */
    fun todayHighlightedExploreItemVisited(name: String) {
        if (!preferencesDataRepository.visitedExploreItems.contains(name)) {
            preferencesDataRepository.visitedExploreItems = Json.encodeToString(preferencesDataRepository.visitedExploreItems + name)
        }
    }

    fun onCommunityMessageSeen(){
        viewModelScope.launch {
            preferencesDataRepository.areCommunityMessagesSeen = true
        }
    }

    /**
     * For each banner, finds a seen entry that contains its seenParam. If the trailing version
     * numbers differ, that entry is dropped so the banner counts as unseen again. Example: a seen
     * entry promo12 contains the param promo1, versions 12 and 1 differ, so promo12 is removed.
     */
    internal fun deleteUpdatedWhatsNewBannerItems(bannerItems: List<WhatsNewBannerItem>, alreadySeenItems: List<String>) {
        bannerItems.forEach { bannerItem ->
            val alreadySeenItem =
                alreadySeenItems.firstOrNull { item -> item.contains(bannerItem.seenParam) }
            if (alreadySeenItem != null) {

                // trailing digits hold the banner version
                val oldVersionCode = alreadySeenItem.takeLastWhile { it.isDigit() }.toInt()

                // Both strings must end in digits, because toInt throws on an empty suffix.
                val newVersionCode = bannerItem.seenParam.takeLastWhile { it.isDigit() }.toInt()

                if (oldVersionCode != newVersionCode) {
                    preferencesDataRepository.visitedTodayBannerScreens =
                        Json.encodeToString(alreadySeenItems - alreadySeenItem )
                }
            }
        }
    }

    /**
     * Returns an empty list when the user has no creation date yet or the feed is empty, so
     * recommendations stay empty until the user has loaded.
     */
    private fun getTodayReccomendationAndDfadData(data: List<ActivityResponse>): List<ActivityResponse> {
        val createdAt = currentUser.value.created_at ?: return emptyList()
        return if (createdAt.isEmpty() || data.isEmpty()) {
            emptyList()
        } else {
            // Accounts younger than 8 days get their DFAD activity from a separate request and
            // keep the whole list, e.g. created 3 days ago. Older accounts, e.g. 10 days, use the
            // first item as DFAD and get the rest as recommendations.
            if (getDifferenceBetweenDates(
                    startDate = createdAt.getDateAsYouWant("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy/MM/dd") ?: "",
                    endDate = getTodaysDate("yyyy/MM/dd")
                ) < 8
            ) {
                getDfadData()
                data
            } else {
                _todayScreenState.update {
                    it.copy(dfadActivityResponse = data[0])
                }
                data.subList(1, data.size)
            }
        }
    }

    fun onDfadSkipped(){
        viewModelScope.launch {
            revenueMapper.dfadStatus(false)
        }
    }

    fun refreshTrendingData(){
        // Runs on the IO dispatcher. A body of any other type becomes an empty TrendingActivities
        // instead of failing the cast.
        viewModelScope.launch(Dispatchers.IO) {
            val token = jwtBuilder.createJwt(mapOf<String,String>())
            val response = todayRepo.getTrendingActivities(token)
            when(response.status) {
                Status.SUCCESS -> {
                    _todayScreenState.update { todayScreenState ->
                        todayScreenState.copy(trendingActivities = (response.data as? TrendingActivities) ?: TrendingActivities())
                    }
                }
                else -> {

                }
            }
        }
    }

    fun resetDfad() {
        viewModelScope.launch {
            val createdAt = currentUser.value.created_at
            if (createdAt != null && createdAt.isNotEmpty()) {
                val createdDate =
                    createdAt.getDateAsYouWant("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy/MM/dd") ?: ""
                getDifferenceBetweenDates(startDate = getTodaysDate("yyyy/MM/dd"), endDate = createdDate)
            }
        }
    }

    // Counts today as a day the app was opened and shows the new number of such days
    fun sendAppActivity() {
        viewModelScope.launch {
            // Uses yyyy-MM-dd for the stored launch dates, while the segmentation code uses
            // yyyy/MM/dd.
            appLaunchedTracker.insertDateIfNotExists(getTodaysDate("yyyy-MM-dd"))
            _todayScreenState.update { it.copy(numberOfAppOpens = appLaunchedTracker.numberOfDaysAppLaunched()) }
        }
    }

    // A completed activity changes the feed: the state is cleared so that the next load fetches it
    // again, trending and highlights included
    fun refreshActivities() = resetStates()

    /**
     * Persists through the saveable property, so the animation stays marked done after the process
     * is recreated.
     */
    fun onPersonalCoachAnimationCompleted(){
        isPersonalCoachAnimationCompleted = true
    }

    /**
     * Replaces the whole state with defaults, including trending and highlighted data, loading
     * flags and journey fields.
     */
    fun resetStates() {
        _todayScreenState.update { TodayScreenState() }
    }

    /**
     * Returns true from the start date through the end date, with both ends included.
     */
    fun isFatherDayOfferActive(): Boolean {
        val date = LocalDate.now()
        val offerStartDate = LocalDate.of(2024, 6, 13)
        val offerEndDate = LocalDate.of(2024, 6, 20)
        return date.isEqual(offerStartDate) || date.isEqual(offerEndDate) || (date.isAfter(
            offerStartDate
        ) && date.isBefore(offerEndDate))
    }

    fun onWidgetAdded(){
        viewModelScope.launch {
            preferencesDataRepository.widgetAdded = true
        }
    }

    /**
     * Returns early if there are no banner items, the param matches none of them, or that banner
     * is already marked seen, so only the first sighting is recorded and sent.
     */
    fun todayBannerItemSeen(param: String, context: Context, userType: String) {
        viewModelScope.launch {
            val bannerItem = todayScreenState.value.todayItems?.data ?: return@launch
            val bannerItemSeen = bannerItem.find { it.seenParam == param }
            if(bannerItemSeen == null || bannerItemSeen.isSeen) return@launch
            // An empty stored value stands for no seen banners; anything else must be a JSON list
            // of strings.
            val alreadySeenItems: List<String> = if (preferencesDataRepository.visitedTodayBannerScreens.isEmpty()) emptyList()
            else Json.decodeFromString<List<String>>(preferencesDataRepository.visitedTodayBannerScreens)
            if (!alreadySeenItems.contains(param))
                preferencesDataRepository.visitedTodayBannerScreens =
                    Json.encodeToString(alreadySeenItems + param)

            // The server receives the negation: when permission still has to be requested, it is
            // reported as not given.
            val isPermissionsRequested = shouldAskForNotificationPermissions(context)

            val packageManager: PackageManager = context.packageManager
            // versionCode stays 0 if the package lookup fails.
            var versionCode = 0
            try {
                versionCode = packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
            }

            // user_seen always includes param, even when it was already stored.
            val token = jwtBuilder.createJwt(
                mapOf(
                    "version_code" to versionCode,
                    "user_seen" to (alreadySeenItems + param),
                    "is_notification_permission_given" to !isPermissionsRequested,
                    "user_type" to userType
                )
            )

            // On success the fresh list replaces todayItems, so the server decides which banners
            // remain and what their seen state is.
            val response = todayRepo.getWhatsNew(token)
            when (response.status) {
                Status.SUCCESS -> {
                    _todayScreenState.update {  todayScreenState ->
                        todayScreenState.copy(todayItems = response.data)
                    }
                }
                else -> emptyList<String>()
            }
        }
    }

    /**
     * Passes the highlighted item's URL, title and thumbnail to the share helper inside the view
     * model scope.
     */
    fun shareBlog(data: HighlightedData) {
        viewModelScope.launch {
            urlShareHelper.shareBlogLink(data.blogUrl, data.blogTitle, data.blogThumbnailUrl)
        }
    }

}

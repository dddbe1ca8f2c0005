/*
 * Drives the screens shown after a user finishes an activity. It folds server responses, stored
 * preferences and user choices into one PostActivityState flow that the UI observes. Each network
 * method starts a coroutine on viewModelScope and builds a JWT from its arguments with JwtBuilder.
 * It then asks PostActivityRepo and writes only SUCCESS results into the state, so LOADING and
 * ERROR leave the state as it was. Some calls depend on order: generateReferralLink must finish
 * before onReferralCodeShared can share a link, and the feedback selections must be made before
 * saveFeedback reads them.
 */
package level.game.feature_post_activity.presentation

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_post_activity.domain.PostActivityRepo
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDateInThisFormat
import level.game.level_core.extensions.getFormattedReminderTime
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.extensions.isAnyNullInside
import level.game.level_core.extensions.stringToLocalDate
import level.game.level_core.networking.Resource
import level.game.level_core.networking.Status

/**
 * Dependencies arrive through Hilt. The ViewModel holds the screen state in memory and persists
 * permission denial counts through DataPreferencesManager.
 */
@HiltViewModel
class PostActivityViewModel @Inject constructor(
    private val postActivityRepo: PostActivityRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    private val dataPreferencesManager: DataPreferencesManager,
    private val shareUrlShareHelper: UrlShareHelper
) : ViewModel() {

    /**
     * Starts as a default User() until the init coroutines load real data. generateReferralLink,
     * onReferralCodeShared and onRewardEarned read it synchronously, so a call made before loading
     * sees default fields.
     */
    private val _userData = MutableStateFlow(User())
    val userData = _userData.asStateFlow()

    /**
     * Declared internal rather than private, so other code in the same module can write to it as
     * well as this class.
     */
    internal val _postActivityState = MutableStateFlow(PostActivityState())
    val postActivityState = _postActivityState.asStateFlow()

    private val writtenReason = MutableStateFlow("")

    /**
     * A Compose snapshot list, so the UI recomposes when it changes. addReason toggles its
     * entries, selectedMoodChanged clears it and saveMoodAndReason joins it into a string.
     */
    val selectedReasons = mutableStateListOf<String>()


    val selectedMood = MutableStateFlow("")
    val selectedReminderTime = MutableStateFlow("")
    /**
     * combine wraps a single flow here, so values[0] is always the current selectedMood.
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves. initialValue is what collectors see before the first mood arrives.
     */
    val currentFeedbackReason: StateFlow<FeedbackReason> = combine(
        selectedMood
    ) { values ->
        FeedbackReason(values[0])
    }
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = FeedbackReason()
        )

    /**
     * Sets up two coroutines and the default reminder time. The first coroutine loads preference
     * flags, then the user, then follows the reminder count. The second coroutine keeps _userData
     * current.
     */
    init {
        viewModelScope.launch {
            // Each prompt stays allowed while its denial count is below 2. Counts 0 and 1 permit
            // asking, and a second recorded denial turns the flag off.
            _postActivityState.update {
                it.copy(
                    isTodaysFirstActivity = dataPreferencesManager.isTodaysFirstActivity(),
                    canAskForNotificationPermission = dataPreferencesManager.getNotificationPermissionDenialCount() < 2,
                    canAskForWidgetPermission = dataPreferencesManager.getWidgetPermissionDenialCount() < 2,
                    canAskForReminderPermission = dataPreferencesManager.getReminderPermissionDenialCount() < 2,
                    canAskForReferralPermission = dataPreferencesManager.getReferralPermissionDenialCount() < 2,
                )
            }
            // first() takes one snapshot so user fields are available early. Continuous updates
            // come from the second coroutine.
            _userData.value = userDataRepository.getData().first()
            // Every emitted list is mapped to a success carrying its size, so reminderAlarms
            // follows the number of reminders. collect suspends for as long as the repo flow keeps
            // emitting.
            postActivityRepo.getReminderCount().map { Resource.success(it.size) }.collect {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { reminderCount ->
                            _postActivityState.update {
                                it.copy(
                                    reminderAlarms = reminderCount
                                )
                            }
                        }
                    }

                    Status.LOADING -> {

                    }

                    Status.ERROR -> {

                    }

                    else -> {}
                }
            }
        }
        // Seeds the picker with a time formatted from the current clock. onReminderTimeSelected
        // replaces it later.
        selectedReminderTime.value = getFormattedReminderTime(Calendar.getInstance())

        viewModelScope.launch {
            // _userData follows every user emission.
            userDataRepository.getData().collect {
                _userData.value = it
            }
        }

    }

    /**
     * Works as a toggle: a present reason is removed and an absent one is added. The list never
     * holds duplicates, and tapping twice restores the original selection.
     */
    fun addReason(
        reason: String,
    ) {
        if (selectedReasons.contains(reason)) {
            selectedReasons.remove(reason)
        } else {
            selectedReasons.add(reason)
        }
    }

    fun emojiSelected(emoji: Int) {
        _postActivityState.update {
            it.copy(
                emojiSelected = emoji
            )
        }
    }

    /**
     * Also a toggle, applied to a copy because selectedOptions is replaced, not mutated. The
     * add-or-remove choice comes from the value read at call time. Example: ["A"] plus "B" gives
     * ["A","B"], and then "A" again gives ["B"].
     */
    fun feedbackOptionSelected(option: String) {
        val curList = _postActivityState.value.selectedOptions
        if (curList.contains(option)) {
            _postActivityState.update {
                val mutList = it.selectedOptions.toMutableList()
                mutList.remove(option)
                it.copy(selectedOptions = mutList)
            }
        } else {
            _postActivityState.update {
                val mutList = it.selectedOptions.toMutableList()
                mutList.add(option)
                it.copy(selectedOptions = mutList)
            }
        }


    }

    fun feedbackTextChanged(text: String) {
        _postActivityState.update {
            it.copy(
                feedbackText = text
            )
        }
    }

    /**
     * A missing referral code is passed as an empty string. The helper reports the link through
     * the callback, which stores it as shortLink for onReferralCodeShared.
     */
    fun generateReferralLink(context: Context) {
        viewModelScope.launch {
            val code = userData.value.referal_code ?: ""
            shareUrlShareHelper.generateReferralLink(
                referralCode = code,
                context = context,
                linkGenerated = { shortLink: String ->
                    _postActivityState.update {
                        it.copy(
                            shortLink = shortLink
                        )
                    }
                }
            )
        }
    }

    fun getFeedbackOptions() {
        viewModelScope.launch {
            // Sends a token with no claims. On success response.data is stored as it is, even when
            // null.
            val response = postActivityRepo.getFeedbackOptions(jwtBuilder.createJwt(emptyMap()))
            when (response.status) {
                Status.SUCCESS -> {
                    _postActivityState.update { state ->
                        state.copy(
                            feedBackOptions = response.data
                        )
                    }
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }

    /**
     * Fills in the activity name, background, affirmation text and completed count for the
     * finished activity type.
     */
    fun getPostActivityStats(
        activityType: Int
    ) {

        viewModelScope.launch {
            val response = postActivityRepo.getPostActivityStats(
                jwtBuilder.createJwt(
                    mapOf(
                        "activity_type" to activityType
                    )
                )
            )
            when (response.status) {
                Status.SUCCESS -> {
                    val data = response.data?.data
                    if (data != null) {
                        // The state changes only when data exists and isAnyNullInside reports no
                        // null fields. A partial payload leaves the previous values shown.
                        if (!data.isAnyNullInside()) {
                            _postActivityState.update { state ->
                                state.copy(
                                    activityName = activityType.getActivityNameFromType(),
                                    backgroundImage = data.backgroundUrl,
                                    affirmation = data.text,
                                    completedCount = data.completedCount
                                )
                            }
                        }
                    }
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }

    fun getStageData(
        journeyId: Int,
        stageId: Int
    ) {
        // stageUrl,stageText
        if (journeyId == 0)
            // A journeyId of 0 returns at once, so no request is made and the stage fields keep
            // their current values.
            return
        viewModelScope.launch {
            val response = postActivityRepo.getStageData(
                jwtBuilder.createJwt(
                    mapOf(
                        "stage" to stageId,
                        "journey_id" to journeyId
                    )
                )
            )
            when (response.status) {
                Status.SUCCESS -> {
                    // Any field missing from the response becomes an empty string rather than
                    // null.
                    _postActivityState.update { state ->
                        state.copy(
                            stageUrl = response.data?.stageUrl ?: "",
                            stageText = response.data?.stageText ?: "",
                            journeyName = response.data?.journeyName ?: "",
                        )
                    }
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }

    /**
     * Loads the streak commitment summary and calendar dates into the state.
     */
    fun getStreakCommitmentData(
    ) {
        viewModelScope.launch {
            val currentDate = Calendar.getInstance().time
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            val formattedDate = format.format(currentDate)
            val response = postActivityRepo.getStreakCommitment(
                jwtBuilder.createJwt(
                    mapOf(

                    )
                )
            )
            when (response.status) {
                Status.SUCCESS -> {
                    // Read again here rather than reused from init, so the flag reflects
                    // preferences at the moment the response arrives.
                    val isTodaysFirstActivity = dataPreferencesManager.isTodaysFirstActivity()
                    val activitiesDate =
                        response.data?.allActivities?.map { it.completedAt.stringToLocalDate() }
                    // When data is null the defaults apply: 0 completed, 7 total days, 0f
                    // progress, empty lists and false flags.
                    _postActivityState.update { state ->
                        state.copy(
                            commitmentCompletedDays = response.data?.completedCommitment ?: 0,
                            commitmentTotalDays = response.data?.commitmentDateCount ?: 7,
                            commitmentCompletedPercentage = if (response.data != null) {
                                (response.data.completedCommitment.toFloat() / (response.data?.commitmentDateCount ?: 7).toFloat()).toFloat()
                            } else {
                                // Progress is completedCommitment divided by commitmentDateCount,
                                // with 7 used when the count is null. Example: 3 of 7 days gives
                                // about 0.4286.
                                0f
                            },
                            commitmentDaysData = response.data?.commitmentStreak ?: listOf(),
                            calendarSelectedDates = activitiesDate?.toSet() ?: setOf(),
                            hasCommitment = response.data?.commitmentActive ?: false,
                            hasPendingRewards = response.data?.hasActiveRewardsToClaim
                                ?: false,
                            isTodayReward = response.data?.isTodayReward ?: false,
                            isTodaysFirstActivity = isTodaysFirstActivity,
                            userStreak = response.data?.streak?.toString() ?: "",

                            )
                    }
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }

    /**
     * Receives ids as strings.
     */
    fun journeyReward(
        activityId: String,
        journeyId: String,
        ) {
        // Nothing is sent unless both strings parse as Int, so "12" and "x" together skip the
        // request. The response does not change the state.
        if (activityId.toIntOrNull() != null && journeyId.toIntOrNull() != null){
            viewModelScope.launch {
                val response = postActivityRepo.saveJourneyReward(
                    jwtBuilder.createJwt(
                        mapOf(
                            "activity_id" to activityId.toInt(),
                            "journey_id" to journeyId.toInt()
                        )
                    )
                )
                when (response.status) {
                    Status.SUCCESS -> {
                    }

                    Status.LOADING -> {

                    }

                    Status.ERROR -> {

                    }
                    else -> {}
                }
            }
        }
    }

    fun loadWorkoutStats() {
        viewModelScope.launch {
            // The activity type claim is fixed to 1 for this request, whatever the activity type
            // passed elsewhere.
            val response = postActivityRepo.getWorkoutStats(
                jwtBuilder.createJwt(
                    mapOf(
                        "activity_type" to 1
                    )
                )
            )
            when (response.status) {
                Status.SUCCESS -> {
                    _postActivityState.update { state ->
                        state.copy(
                            weeklyWorkoutData = response.data
                        )
                    }
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }

    /**
     * Increments the persisted denial count, then re-reads it to recompute the flag. Example: 0
     * becomes 1 and the flag stays true; 1 becomes 2 and the flag turns false.
     */
    fun onNotificationPermissionDenied() {
        viewModelScope.launch {
            dataPreferencesManager.setNotificationPermissionDenialCount(
                dataPreferencesManager.getNotificationPermissionDenialCount() + 1
            )
            _postActivityState.update { state ->
                state.copy(
                    canAskForNotificationPermission = dataPreferencesManager.getNotificationPermissionDenialCount() < 2
                )
            }
        }
    }

    /**
     * Builds a share message from the current referral code and stored shortLink. The link is
     * empty if generateReferralLink has not finished. shareOnWhatsapp is passed through to the
     * helper.
     */
    fun onReferralCodeShared(context: Context, shareOnWhatsapp: Boolean = false) {
        viewModelScope.launch {
            val referralCode = userData.value.referal_code
            val shortLink = _postActivityState.value.shortLink ?: ""
            val shareText =
                "Hey! \nI’ve been using this app recently to improve my memory, focus, creativity, and sleep!  \n\nTrust me! It’s really good else I wouldn’t have shared it with you \uD83D\uDE09, Use my code $referralCode so we both get FREE premium  if you download it in the next 48 hours!! \uD83C\uDF89\n \nGet it here: \n$shortLink"

            shareUrlShareHelper.shareReferralLink(
                context = context,
                referralTextToShare = shareText,
                onSuccess = {},
                shareOnWhatsapp = shareOnWhatsapp,
                shortLink = _postActivityState.value.shortLink ?: ""
            )
        }
    }

    /**
     * Same counting rule as the notification prompt, applied to the referral counter.
     */
    fun onReferralPermissionDenied() {
        viewModelScope.launch {
            dataPreferencesManager.setReferralPermissionDenialCount(
                dataPreferencesManager.getReferralPermissionDenialCount() + 1
            )
            _postActivityState.update { state ->
                state.copy(
                    canAskForReferralPermission = dataPreferencesManager.getReferralPermissionDenialCount() < 2
                )
            }
        }
    }

    /**
     * Same counting rule, applied to the reminder counter.
     */
    fun onReminderPermissionDenied() {
        viewModelScope.launch {
            dataPreferencesManager.setReminderPermissionDenialCount(
                dataPreferencesManager.getReminderPermissionDenialCount() + 1
            )
            _postActivityState.update { state ->
                state.copy(
                    canAskForReminderPermission = dataPreferencesManager.getReminderPermissionDenialCount() < 2
                )
            }
        }
    }

    fun onReminderTimeSelected(time: String) {
        selectedReminderTime.value = time
    }

    /**
     * With coins earned: if the coins intro is not done, newUserFirstCoin is set. If it is done
     * and coins is not the string "0", isGoToLsmShopVisible is set. Otherwise nothing changes.
     */
    fun onRewardEarned(coinsEarned: Boolean) {
        if (coinsEarned) {
            // introduction screen not done yet
            if (!dataPreferencesManager.isCoinsIntroDone()) {
                _postActivityState.update { state ->
                    state.copy(
                        newUserFirstCoin = true
                    )
                }
            }
            // coins introduction already done
            else if (dataPreferencesManager.isCoinsIntroDone() && userData.value.coins != "0") {
                _postActivityState.update { state ->
                    state.copy(
                        isGoToLsmShopVisible = true
                    )
                }
            }
        } else {
            // Without coins, exactly 30 coins earned today sets dailyCoinsEarned. Any other total,
            // including 29 or 31, shows the reward sheet instead.
            if (dataPreferencesManager.getCoinsEarnedToday() == 30) {
                _postActivityState.update { state ->
                    state.copy(
                        dailyCoinsEarned = true
                    )
                }
            } else {
                _postActivityState.update { state ->
                    state.copy(
                        showRewardSheet = true
                    )
                }
            }
        }
    }

    fun onStreakCommitmentSelected(commitment: String) {
        _postActivityState.update { state ->
            state.copy(
                selectedCommitment = commitment
            )
        }
    }

    /**
     * Same counting rule, applied to the widget counter.
     */
    fun onWidgetPermissionDenied() {
        viewModelScope.launch {
            dataPreferencesManager.setWidgetPermissionDenialCount(
                dataPreferencesManager.getWidgetPermissionDenialCount() + 1
            )
            _postActivityState.update { state ->
                state.copy(
                    canAskForWidgetPermission = dataPreferencesManager.getWidgetPermissionDenialCount() < 2
                )
            }
        }
    }

    fun onWrittenReasonChanged(reason: String) {
        writtenReason.value = reason
    }

    /**
     * Every claim is sent as the string it was given. The response is not read, so the state never
     * reflects this call.
     */
    fun registerTaskCompleted(
        gainedXp: String,
        completedActivityId: String,
        completedActivityType: String,
        completedAt: String,
        level: String
    ) {
        viewModelScope.launch {
            postActivityRepo.registerTaskCompleted(
                jwtBuilder.createJwt(
                    mapOf(
                        "activity_id" to completedActivityId,
                        "activity_type" to completedActivityType,
                        "completed_at" to completedAt,
                        "level" to level,
                        "xp" to gainedXp
                    )
                )
            )
        }
    }

    /**
     * Sends the emoji as the title and the merged options and text as the description.
     */
    fun saveFeedback(
        journeyId: Int,
        seriesId: Int,
        onSuccess: () -> Unit
    ) {
        // selectedOptions but string
        // and feedbackText
        val mergedFeedback =
            postActivityState.value.selectedOptions.joinToString(",") + "," + postActivityState.value.feedbackText.replace(
                ",", " "
            )
        viewModelScope.launch {
            val response = postActivityRepo.saveJourneyFeedback(
                jwtBuilder.createJwt(
                    mapOf(
                        "series_id" to seriesId,
                        "journey_id" to journeyId,
                        "title" to postActivityState.value.emojiSelected,
                        "description" to mergedFeedback
                    )
                )
            )
            when (response.status) {
                Status.SUCCESS -> {
                    _postActivityState.update { state ->
                        state.copy(
                            feedbackSubmitted = true
                        )
                    }
                    // Called only after feedbackSubmitted is set, so the callback sees the
                    // submitted state.
                    onSuccess()
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }

    fun saveMoodAndReason(
        activityId: String
    ) {
        // A mood's position in this list becomes its after_meditation value.
        val moods = listOf("Great", "Peachy", "Unsure", "Meh", "Low")

        viewModelScope.launch {
            // Example: "Peachy" maps to "1". A mood not in the list maps to "-1".
            // before_meditation is always "1", and the reasons are joined with the default ", "
            // separator.
            val token = jwtBuilder.createJwt(
                mapOf(
                    "before_meditation" to "1",
                    "after_meditation" to moods.indexOf(selectedMood.value).toString(),
                    "feedback" to selectedReasons.joinToString(),
                    "meditation_id" to activityId
                )
            )
        }
    }

    fun saveXpReward(
        isFromTodayTask: Boolean,
        xpWon: Int,
        rewardDate: String
    ) {
        // An empty rewardDate stays empty. Otherwise the ISO timestamp with milliseconds and a
        // trailing Z is reduced to its yyyy-MM-dd date part, and a failed parse also gives "".
        val rewardDateFormatted = if (rewardDate.isEmpty()) "" else {
            (rewardDate).getDateAsYouWant(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd"
            ) ?: ""
        }
        Log.d("PostActivityViewModel", "saveXpReward: ${rewardDateFormatted} ${rewardDate}")
        viewModelScope.launch {
            val response = postActivityRepo.saveXpReward(
                jwtBuilder.createJwt(
                    if (isFromTodayTask) {
                        mapOf(
                            "xp" to xpWon,
                            "activity_type" to 105,
                            "rewardDate" to rewardDateFormatted,
                        )
                    } else {
                        mapOf(
                            "xp" to xpWon,
                            "activity_type" to 101,
                            "rewardDate" to rewardDateFormatted,
                        )
                    }
                )
            )
        }
    }

    /**
     * Changing mood clears every chosen reason, so reasons picked for an earlier mood are not sent
     * with the new one.
     */
    fun selectedMoodChanged(mood: String) {
        selectedMood.value = mood
        selectedReasons.removeAll(selectedReasons)
    }

    fun shouldFreeTrialUserNavigateToPayment() {
        viewModelScope.launch {
            // The format must match the completedAt strings in the history response, because
            // matching below is plain string equality.
            val today = getTodaysDate("yyyy/MM/dd")
            // Asks for the current month and year of history only.
            val currentMonth = LocalDate.now().monthValue
            val currentYear = LocalDate.now().year
            val response = postActivityRepo.getUserHistoryData(
                jwtBuilder.createJwt(
                    mapOf("month" to currentMonth, "year" to currentYear)
                )
            )

            when (response.status) {
                Status.SUCCESS -> {
                    val activitiesCount = response.data
                        ?.find { it.completedAt == today }
                        ?.activities?.size

                    // An odd number of activities today sets the flag, so 1 or 3 gives true and 2
                    // gives false. No entry for today, or a null list, gives false.
                    if (activitiesCount != null && activitiesCount % 2 != 0) {
                        _postActivityState.update { it.copy(shouldFreeTrialUserNavigateToPayment = true) }
                    } else {
                        _postActivityState.update { it.copy(shouldFreeTrialUserNavigateToPayment = false) }
                    }
                }

                else -> {
                    // Any non-success status clears the flag, so an earlier true is not left in
                    // place.
                    _postActivityState.update { it.copy(shouldFreeTrialUserNavigateToPayment = false) }
                }
            }
        }
    }

    fun startStreakCommitment(onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Keeps only the leading digits of the selection. Example: "7 days" sends "7", while a
            // label that starts with a letter sends "".
            val commitmentFor = postActivityState.value.selectedCommitment.takeWhile { it.isDigit() }
            // The commitment starts on the current date in yyyy/MM/dd form.
            val startDate = getDateInThisFormat("yyyy/MM/dd")
            val response = postActivityRepo.startStreakCommitment(
                jwtBuilder.createJwt(
                    mapOf(
                        "commitment_for" to commitmentFor,
                        "start_date" to startDate
                    )
                )
            )
            when (response.status) {
                Status.SUCCESS -> {
                    // onSuccess runs only on SUCCESS. The state is not changed here, so the caller
                    // must refresh it, for example with getStreakCommitmentData.
                    onSuccess()
                }

                Status.LOADING -> {

                }

                Status.ERROR -> {

                }
                else -> {}
            }
        }
    }


}

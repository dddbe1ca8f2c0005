/*
 * Keeps one injected instance of mutable app state: Compose states that screens observe, plus
 * plain vars for layout metrics and pending callbacks. Every dialog toggle first stores its
 * callbacks through setActions and then sets the dialog's visibility flag. Because the two
 * callback slots are shared, only the last toggle's callbacks are kept. Premium status is derived
 * from an end-date string and a subscription type. Coach-notification progress is recorded here
 * and reported to the notification engine on a background scope. Two countdown jobs write to the
 * same countdown flow.
 */
package level.game.level_core.components

import androidx.compose.material3.Typography
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import android.util.Log
import java.time.LocalDate
import java.time.LocalTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.presentation.JourneyState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.SubscriptionType
import level.game.level_core.room.domain.AppLaunchedTracker

/**
 * App-wide state shared by the application, the activity and every screen (through LevelUI's
 * LocalLevelContext): the screen metrics and typography, the user's premium status, and the
 * visibility and actions of the dialogs that DialogsLayout draws. A toggle stores the dialog's
 * confirm and cancel actions in currentDialogConfirmAction and currentDialogCancelAction, which the
 * dialog's buttons run before hiding it again.
 */
@Singleton
class LevelContext @Inject constructor() {

    /**
     * Field-injected after construction. reportToNotificationEngine checks that this and the
     * service are initialised, so a report made before injection is skipped without error.
     */
    @Inject
    lateinit var jwtBuilder: JwtBuilder

    @Inject
    lateinit var notificationEngineApiService: NotificationEngineApiService

    @Inject
    lateinit var appLaunchedTracker: AppLaunchedTracker

    @Inject
    lateinit var dataPreferences: DataPreferencesManager

    /**
     * SupervisorJob keeps one failed child (a report or a timer) from cancelling the others.
     * Nothing in this class cancels the scope itself. Dispatchers.Default means timer and report
     * code writes state off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Set by LevelUI from the window it draws in.
    var screenHeight: Dp = 800.dp
    var screenWidth: Dp = 360.dp
    var bottomNavHeight: Int = 82
    /**
     * Both stay null until assigned, so readers must handle their absence.
     */
    var typography: Typography? = null
    var currentSizeClass: WindowSizeClass? = null

    /**
     * Written only by updateUserPremiumStatus, together with isCurrentUserPremium, so the two stay
     * consistent.
     */
    val userPremiumStatus = mutableStateOf(LevelUserType.FREE)
    val isCurrentUserPremium = PremiumState()
    /**
     * Only FREE gives false here, so a TRIAL user counts as premium.
     */
    val isUserPremium: Boolean get() = isCurrentUserPremium.value

    /** The same state, for the callers that read it through a call. */
    @JvmName("currentUserPremiumState")
    fun isCurrentUserPremium() = isCurrentUserPremium
    /**
     * Changed only through updateUserRecurringStatus.
     */
    val isAutoRenewal = mutableStateOf(false)

    /**
     * A paid subscription (type id 1) whose end date has not passed makes the user premium; a premium
     * window without one is a trial; anything else is free. An empty end date counts as open.
     */
    fun updateUserPremiumStatus(currentPremiumEnds: String, subscriptionType: SubscriptionType): LevelUserType {
        // active is null when the date can't be parsed (an empty string included). It is true when
        // the end date is today or later, because isBefore excludes equality, and false once the
        // date has passed.
        val active = premiumEndDate(currentPremiumEnds)?.let { !it.isBefore(LocalDate.now()) }
        val status = when {
            // Type 1 is premium with an active or unparseable end date. Only a parsed past date
            // drops it through to the later branches, where it ends as FREE.
            subscriptionType.id == 1 && active != false -> LevelUserType.PREMIUM
            // Any other subscription type needs a parsed, unexpired end date to count as TRIAL. A
            // null or past date gives FREE.
            active == true -> LevelUserType.TRIAL
            else -> LevelUserType.FREE
        }
        // Both states are updated before returning, so observers of either see the same result.
        userPremiumStatus.value = status
        isCurrentUserPremium.value = status != LevelUserType.FREE
        return status
    }

    /**
     * Keeps the first ten characters and swaps slashes for dashes, so yyyy/MM/dd HH:mm becomes
     * yyyy-MM-dd before ISO parsing. A shorter string is used whole. Any parse failure gives null
     * instead of throwing.
     */
    private fun premiumEndDate(date: String): LocalDate? =
        runCatching { LocalDate.parse(date.take(10).replace('/', '-')) }.getOrNull()

    fun updateUserRecurringStatus(isAutoRenewing: Boolean) {
        isAutoRenewal.value = isAutoRenewing
    }

    /**
     * Shared by every dialog: whichever dialog is drawn runs these. A toggle that hides a dialog
     * without passing actions resets both slots to null.
     */
    var currentDialogConfirmAction: (() -> Unit)? = null
    var currentDialogCancelAction: (() -> Unit)? = null

    /**
     * Always overwrites both slots, even with null. A toggle that gives only one action therefore
     * clears the other.
     */
    private fun setActions(onConfirm: (() -> Unit)?, onCancel: (() -> Unit)?) {
        currentDialogConfirmAction = onConfirm
        currentDialogCancelAction = onCancel
    }

    val isActivityDeleteDialogVisible = mutableStateOf(false)
    fun toggleActivityDeleteDialog(isActive: Boolean, onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirm, onDismiss)
        isActivityDeleteDialogVisible.value = isActive
    }

    val isAutoDndDialogVisible = mutableStateOf(false)
    val autoDndCheckBoxState = mutableStateOf(false)
    fun toggleAutoDndPermissionDialog(show: Boolean, onConfirmation: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirmation, onDismiss)
        isAutoDndDialogVisible.value = show
    }

    val isDndPermissionDialogVisible = mutableStateOf(false)
    fun toggleDndPermissionDialog(visible: Boolean, onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirm, onDismiss)
        isDndPermissionDialogVisible.value = visible
    }

    val isDownloadAvailableForPremiumDialogVisible = mutableStateOf(false)
    val downloadDialogDescriptionText = mutableStateOf("")
    fun toggleDownloadAvailableForPremiumDialog(download: Boolean, onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirm, onDismiss)
        isDownloadAvailableForPremiumDialogVisible.value = download
    }

    val isDownloadExhaustedDialogVisible = mutableStateOf(false)
    val downloadExhaustedText = mutableStateOf("")
    /**
     * event goes into the confirm slot and link into the cancel slot. planType becomes the dialog
     * text, and is empty by default.
     */
    fun toggleDownloadExhaustedDialog(download: Boolean, event: (() -> Unit)? = null, link: (() -> Unit)? = null, planType: String = "") {
        setActions(event, link)
        downloadExhaustedText.value = planType
        isDownloadExhaustedDialogVisible.value = download
    }

    val monthlyUserFirstDownload = mutableStateOf(false)
    val monthlyUserFirstDownloadText = mutableStateOf("")
    val monthlyUserFirstDownloadDesc = mutableStateOf("")
    fun toggleMonthlyUserFirstDownloadDialog(isShown: Boolean, onPositive: (() -> Unit)? = null, onNegative: (() -> Unit)? = null) {
        setActions(onPositive, onNegative)
        monthlyUserFirstDownload.value = isShown
    }

    val isStepsPermissionDialogShown = mutableStateOf(false)
    fun toggleStepsPermissionDialog(value: Boolean, onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirm, onDismiss)
        isStepsPermissionDialogShown.value = value
    }

    val isStepsTargetDialogShown = mutableStateOf(false)
    val currentStepsTarget = mutableIntStateOf(0)
    var setStepsTargetAction: ((Int) -> Unit)? = null
    /**
     * The confirm slot is set to null here. The confirm action takes the chosen target and is kept
     * apart in setStepsTargetAction. A null state becomes a target of 0.
     */
    fun toggleStepsTargetDialog(state: Int?, show: Boolean, showReset: ((Int) -> Unit)? = null, doNotDeactivate: (() -> Unit)? = null) {
        currentStepsTarget.intValue = state ?: 0
        setStepsTargetAction = showReset
        setActions(null, doNotDeactivate)
        isStepsTargetDialogShown.value = show
    }

    val isGoogleFitInfoDialogVisible = mutableStateOf(false)
    /**
     * Only a cancel action is stored; the confirm slot is cleared.
     */
    fun toggleGoogleFitInfoDialog(show: Boolean, onDismiss: (() -> Unit)? = null) {
        setActions(null, onDismiss)
        isGoogleFitInfoDialogVisible.value = show
    }

    val isDeleteAllActivitiesDialogVisible = mutableStateOf(false)
    /**
     * Positionally the cancel action comes first here, unlike most toggles, but it is still stored
     * in the cancel slot.
     */
    fun toggleAllDeleteDialogVisibility(visible: Boolean, deleteDialogCancelAction: (() -> Unit)? = null, deleteDialogConfirmAction: (() -> Unit)? = null) {
        setActions(deleteDialogConfirmAction, deleteDialogCancelAction)
        isDeleteAllActivitiesDialogVisible.value = visible
    }

    val isReminderDeleteDialogVisible = mutableStateOf(false)
    fun toggleDeleteReminderDialog(show: Boolean, onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirm, onDismiss)
        isReminderDeleteDialogVisible.value = show
    }

    val isNotificationPermissionDialogForRemindersVisible = mutableStateOf(false)
    fun toggleNotificationPermissionDialogForReminders(show: Boolean, onDialogConfirmed: (() -> Unit)? = null, onDialogDismissed: (() -> Unit)? = null) {
        setActions(onDialogConfirmed, onDialogDismissed)
        isNotificationPermissionDialogForRemindersVisible.value = show
    }

    val isCannotAccessContentDialogVisible = mutableStateOf(false)
    fun toggleCannotAccessContentDialog(showDialogValue: Boolean, onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirm, onDismiss)
        isCannotAccessContentDialogVisible.value = showDialogValue
    }

    val isAffirmationErrorDialogShown = mutableStateOf(false)
    /**
     * The visibility flag is the last parameter in these affirmation and skipping toggles, so
     * callers that pass only it must name it.
     */
    fun toggleAffirmationErrorDialog(onRetry: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null, isVisible: Boolean) {
        setActions(onRetry, onDismiss)
        isAffirmationErrorDialogShown.value = isVisible
    }

    val isAffirmationAudioPermissionDialogShown = mutableStateOf(false)
    fun toggleAffirmationAudioPermissionDialog(onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null, isVisible: Boolean) {
        setActions(onConfirm, onDismiss)
        isAffirmationAudioPermissionDialogShown.value = isVisible
    }

    val isAffirmationAudioVideoPermissionDialogShown = mutableStateOf(false)
    fun toggleAffirmationAudioVideoPermissionDialog(show: Boolean, onConfirm: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(onConfirm, onDismiss)
        isAffirmationAudioVideoPermissionDialogShown.value = show
    }

    val skippingMeditationDialog = mutableStateOf(false)
    fun toggleSkippingMeditationDialog(onDialogToggled: (() -> Unit)? = null, onSkipped: (() -> Unit)? = null, isVisible: Boolean) {
        setActions(onDialogToggled, onSkipped)
        skippingMeditationDialog.value = isVisible
    }

    val skippingSleepDialog = mutableStateOf(false)
    fun toggleSkippingSleepDialog(nothingOnSkipping: (() -> Unit)? = null, nothingOnStopping: (() -> Unit)? = null, isVisible: Boolean) {
        setActions(nothingOnSkipping, nothingOnStopping)
        skippingSleepDialog.value = isVisible
    }

    val skippingWorkoutDialog = mutableStateOf(false)
    fun toggleSkippingWorkoutDialog(onContinue: (() -> Unit)? = null, onSkip: (() -> Unit)? = null, isVisible: Boolean) {
        setActions(onContinue, onSkip)
        skippingWorkoutDialog.value = isVisible
    }

    val skippingDfadDialog = mutableStateOf(false)
    fun toggleSkippingDfadDialog(onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null, showDialogValue: Boolean) {
        setActions(onConfirm, onCancel)
        skippingDfadDialog.value = showDialogValue
    }

    val isDfadSkippingDialogVisible = mutableStateOf(false)
    val dfadCompleted = mutableStateOf(false)
    /**
     * onDismiss comes before onCtaClicked in the parameters, but the CTA action is stored in the
     * confirm slot.
     */
    fun toggleDfadSkippkingDialog(show: Boolean, onDismiss: (() -> Unit)? = null, onCtaClicked: (() -> Unit)? = null) {
        setActions(onCtaClicked, onDismiss)
        isDfadSkippingDialogVisible.value = show
    }

    val isSameJourney = mutableStateOf(false)
    fun toggleSameJourneyDialog(showJourneyDialog: Boolean, dialogButtonAction: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setActions(dialogButtonAction, onDismiss)
        isSameJourney.value = showJourneyDialog
    }

    val journeyChangeDialog = mutableStateOf(false)
    val journeyDialogdescriptionText = mutableStateOf("")
    val journeyState = mutableStateOf<JourneyState?>(null)
    /**
     * show is the confirm action despite its name, and showChangeGoal is the visibility flag. The
     * description text is replaced on every call, hiding included.
     */
    fun toggleJourneyGoalChange(show: (() -> Unit)? = null, obfuscateGoalDescription: (() -> Unit)? = null, showChangeGoal: Boolean, storedDescription: String) {
        setActions(show, obfuscateGoalDescription)
        journeyDialogdescriptionText.value = storedDescription
        journeyChangeDialog.value = showChangeGoal
    }

    // The update dialog has no cancel button to hide, so hideCancelButton changes nothing.
    val forceUpdate = mutableStateOf(false)
    /**
     * onOK fills the confirm slot and onDismiss the cancel slot. With no arguments the call shows
     * the dialog, because shouldShow defaults to true.
     */
    fun toggleForceUpdateDialog(onDismiss: (() -> Unit)? = null, onOK: (() -> Unit)? = null, shouldShow: Boolean = true, hideCancelButton: Boolean = false) {
        setActions(onOK, onDismiss)
        forceUpdate.value = shouldShow
    }

    val isNotInternetAvailableDialogVisible = mutableStateOf(false)
    val canGoToDownloadsFromNoInternetDialog = mutableStateOf(false)
    /**
     * onDismissBtnClick is stored in the confirm slot and onCtaClick in the cancel slot. None of
     * these parameters has a default, so every call must pass all of them.
     */
    fun toggleInternetAvailabilityDialog(toShow: Boolean, onCtaClick: (() -> Unit)?, onDismissBtnClick: (() -> Unit)?, isUserLoggedIn: Boolean) {
        setActions(onDismissBtnClick, onCtaClick)
        canGoToDownloadsFromNoInternetDialog.value = isUserLoggedIn
        isNotInternetAvailableDialogVisible.value = toShow
    }

    val isLogoutDialogVisible = mutableStateOf(false)
    /**
     * In these display functions onEvent fills the confirm slot and message the cancel slot.
     */
    fun displayLogoutDialog(show: Boolean, onEvent: (() -> Unit)? = null, message: (() -> Unit)? = null) {
        setActions(onEvent, message)
        isLogoutDialogVisible.value = show
    }

    val premiumRequiredForCommunityDialogVisible = mutableStateOf(false)
    fun displayPremiumRequiredForCommunityDialog(show: Boolean, onEvent: (() -> Unit)? = null, message: (() -> Unit)? = null) {
        setActions(onEvent, message)
        premiumRequiredForCommunityDialogVisible.value = show
    }

    val diaryBackWarning = mutableStateOf(false)
    fun displayDiaryIncompleteDialog(show: Boolean, onEvent: (() -> Unit)? = null, message: (() -> Unit)? = null) {
        setActions(onEvent, message)
        diaryBackWarning.value = show
    }

    val subscriptionCancelWarning = mutableStateOf(false)
    /**
     * shouldDismiss is the visibility value: true shows the warning.
     */
    fun displaySubscriptionCancelDialog(shouldDismiss: Boolean, onSubscriptionCanceled: (() -> Unit)? = null, onCancellationFailed: (() -> Unit)? = null) {
        setActions(onSubscriptionCanceled, onCancellationFailed)
        subscriptionCancelWarning.value = shouldDismiss
    }

    val diaryDeleteWarning = mutableStateOf(false)
    /**
     * shouldDismiss is again the visibility value. diaryCanceled is stored as the confirm action
     * and diaryDeleted as the cancel action.
     */
    fun displayDiaryDeleteDialog(shouldDismiss: Boolean, diaryCanceled: (() -> Unit)? = null, diaryDeleted: (() -> Unit)? = null) {
        setActions(diaryCanceled, diaryDeleted)
        diaryDeleteWarning.value = shouldDismiss
    }

    val referralClaimDialog = mutableStateOf(false)
    val cashWithdrawable = mutableStateOf(false)
    val referralClaimed = mutableStateOf("")
    val referralWithdraw = mutableStateOf("")
    val referralWithdrawTotal = mutableStateOf("")
    fun toggleReferralClaimRewards(
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        shouldShow: Boolean,
        cashWithdrawable: Boolean,
        claimedCoins: String,
        withdrawCoins: String,
        totalWithdrawal: String
    ) {
        // The texts and the withdrawable flag are written before the visibility flag, so they are
        // already in place when the dialog turns visible.
        setActions(onConfirm, onCancel)
        // this. is needed because the parameter of the same name shadows the property.
        this.cashWithdrawable.value = cashWithdrawable
        referralClaimed.value = claimedCoins
        referralWithdraw.value = withdrawCoins
        referralWithdrawTotal.value = totalWithdrawal
        referralClaimDialog.value = shouldShow
    }

    // No dialog of the app draws this one, so the action goes ahead at once.
    fun toggleImprovedAccessibilityDialog(show: Boolean, onContinue: () -> Unit) {
        if (show) onContinue()
    }

    val shouldRefreshActivitiesData = mutableStateOf(false)
    fun toggleRefreshActivitiesData(forceRefresh: Boolean) {
        shouldRefreshActivitiesData.value = forceRefresh
    }

    val removeUserFromRoom = mutableStateOf(false)
    fun toggleRemoveFromRoomListener(value: Boolean) {
        removeUserFromRoom.value = value
    }

    val isStreakFreezeDialogShown = mutableStateOf(false)
    val isWidgetAdded = mutableStateOf(false)

    // The "See All" screen opens without route arguments: its title and list wait here.
    val currentSeeAllItem = mutableStateMapOf<String, List<ActivityResponse>>()
    /**
     * Clearing first means the map holds at most one entry. For example, ("x", list) leaves
     * {x=list}, and a later call with isClicked = true leaves it empty.
     */
    fun updateSeeAllItem(key: String, value: List<ActivityResponse>, isClicked: Boolean = false) {
        currentSeeAllItem.clear()
        if (!isClicked) currentSeeAllItem[key] = value
    }

    val iapActivityData = mutableStateOf<IapActivityDetails?>(null)
    fun updateIapActivityData(iapId: String, isLastActivity: Boolean, isBreathwork: Boolean, iapName: String) {
        // An empty iapId clears the data, whatever the other arguments are.
        iapActivityData.value = if (iapId.isEmpty()) null else IapActivityDetails(iapId, isLastActivity, isBreathwork, iapName)
    }

    /**
     * This is a plain var, not Compose state, so screens do not recompose when it changes.
     */
    var deferredDeeplinkType: DeferredDeeplinkType = None()
    fun updateDeferredDeeplinkType(type: DeferredDeeplinkType) {
        deferredDeeplinkType = type
    }

    private val _courseAdParamFlow = MutableStateFlow("")
    /**
     * A read-only view of the flow. StateFlow drops a value equal to the current one, so setting
     * the same param twice emits only once.
     */
    val courseAdParamFlow: StateFlow<String> = _courseAdParamFlow
    fun updateCourseParam(param: String) {
        _courseAdParamFlow.value = param
    }

    // The coach whose reminder the player shows, and the notification whose activity is under way.
    val coachNotificationData = mutableStateOf<CoachNotification?>(null)
    val coachNotificationEngineData = mutableStateOf(CoachNotificationEngineData())

    fun updateCoachReminderNotificationData(coachImage: String, coachName: String) {
        // The value becomes null only when both strings are empty. One empty field still produces
        // a CoachNotification.
        coachNotificationData.value =
            if (coachImage.isEmpty() && coachName.isEmpty()) null else CoachNotification(coachImage, coachName)
    }

    /**
     * With an id, a clicked notification's activity starts; without one, the activity under way ends:
     * finished, or skipped when hideNotification is set (which also hides the coach reminder). Each
     * step is reported to the notification engine for the notification that led to it.
     */
    fun updateCoachNotificationData(notificationId: String = "", hideNotification: Boolean = false) {
        if (notificationId.isNotEmpty()) {
            // Starting replaces any earlier record, so an unfinished previous activity is never
            // reported as finished or skipped.
            coachNotificationEngineData.value = CoachNotificationEngineData(notificationId, activityStart = true)
            reportToNotificationEngine(notificationId) { onActivityStarted(it) }
        } else {
            val current = coachNotificationEngineData.value
            // Reports only for a record that has an id and has not ended yet. A second end call
            // finds finished or skipped already set and sends nothing more.
            if (current.notificationId.isNotEmpty() && !current.activityFinished && !current.activitySkipped) {
                // With hideNotification false this gives finished = true and skipped = false and
                // reports completion. With true it is the other way round and reports a skip.
                coachNotificationEngineData.value =
                    current.copy(activityFinished = !hideNotification, activitySkipped = hideNotification)
                reportToNotificationEngine(current.notificationId) {
                    if (hideNotification) onActivitySkipped(it) else onActivityCompleted(it)
                }
            }
            // The coach reminder is cleared even when there was no record to end.
            if (hideNotification) coachNotificationData.value = null
        }
    }

    /**
     * call is an extension on the service that receives the JWT string, so each caller chooses
     * which engine endpoint to hit.
     */
    private fun reportToNotificationEngine(notificationId: String, call: suspend NotificationEngineApiService.(String) -> Unit) {
        // The call returns quietly when either dependency has not been injected yet.
        if (!::notificationEngineApiService.isInitialized || !::jwtBuilder.isInitialized) return
        scope.launch {
            runCatching {
                // The JWT wraps only the notification id. A failure is logged and swallowed, so it
                // never reaches the caller.
                notificationEngineApiService.call(jwtBuilder.createJwt(mapOf("notification_id" to notificationId)))
            }.onFailure { Log.e("LevelContext", "notification engine report failed", it) }
        }
    }

    /**
     * Only writes the event name to the debug log; nothing is sent anywhere.
     */
    fun triggerCustomOneSignalEvent(event: String) {
        Log.d("LevelContext", "custom event: $event")
    }

    // One countdown, shown by the payment page ("mm:ss") and by the upsell sheet ("hh:mm:ss").
    private val _countDown = MutableStateFlow("")
    /**
     * Both timers write here. While both run, each second's value comes from whichever job wrote
     * last.
     */
    val countDown: StateFlow<String> = _countDown
    val isTimerOn = mutableStateOf(false)
    val isUpsellTimerActive = mutableStateOf(false)
    private var timerJob: Job? = null
    private var upsellTimerJob: Job? = null

    fun startTimer() {
        // A second start while the countdown runs is ignored rather than restarting it.
        if (isTimerOn.value) return
        isTimerOn.value = true
        // OFFER_SECONDS is 900, so the first value is 900/60 = 15 and 900%60 = 0, giving "15:00".
        // The count ends at "00:00" after 901 values, about fifteen minutes.
        timerJob = scope.launch {
            for (left in OFFER_SECONDS downTo 0) {
                _countDown.value = "%02d:%02d".format(left / 60, left % 60)
                delay(1000)
            }
            // Reached only when the count finishes. The flow keeps "00:00" afterwards.
            isTimerOn.value = false
        }
    }

    fun stopTimer() {
        // Cancelling skips the loop's own reset, so the flag is cleared here. The flow keeps its
        // last value.
        timerJob?.cancel()
        isTimerOn.value = false
    }

    // Counts down to the end of the day, when the upsell offer closes.
    fun startUpsellTimer() {
        if (isUpsellTimerActive.value) return
        isUpsellTimerActive.value = true
        upsellTimerJob = scope.launch {
            while (true) {
                // 86_399 is the second-of-day of 23:59:59. At 12:00:00 that gives 86_399 − 43_200
                // = 43_199, shown as "11:59:59". After midnight the count starts again from
                // 23:59:59, because the loop never ends by itself.
                val left = 86_399 - LocalTime.now().toSecondOfDay()
                _countDown.value = "%02d:%02d:%02d".format(left / 3600, left / 60 % 60, left % 60)
                delay(1000)
            }
        }
    }

    /**
     * This is the only way the upsell loop stops. It also lets startUpsellTimer run again.
     */
    fun stopUpsellTimer() {
        upsellTimerJob?.cancel()
        isUpsellTimerActive.value = false
    }

    private companion object {
        /**
         * Fifteen minutes in seconds, the length of the payment-page countdown.
         */
        const val OFFER_SECONDS = 15 * 60
    }
}

// Premium access as state. Screens read it both as isCurrentUserPremium.value and as
// isCurrentUserPremium().value, so it also answers a call with itself.
class PremiumState(state: MutableState<Boolean> = mutableStateOf(false)) : MutableState<Boolean> by state {
    operator fun invoke(): MutableState<Boolean> = this
}

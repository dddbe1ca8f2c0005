package level.game.event

import java.time.LocalDate
import level.game.feature_iap.data.IapBannerState
import level.game.feature_onboarding.domain.QuestionItem
import level.game.feature_mind.presentation.screens.TagItem
import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.TodayStatsResponse
import level.game.level_core.data.UpdateType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.domain.User

/**
 * What the home screen shows: the signed-in user, the contact verification sheet, the onboarding
 * questions and tags, recommendations, the streak commitment, the course ad and the upsell.
 */
data class HomeScreenState(
    val currentUser: User = User(),
    val userIsPremiumUser: Boolean = false,
    val appActivityApiFailed: Boolean = false,
    val updateStatus: UpdateType = UpdateType(isFlexible = false, isForced = false),
    val isInstallReferrerCalled: Boolean = false,
    val canAskForNotificationPermission: Boolean = true,

    // Contact verification: isForPhone when the phone (not the e-mail) is to be verified.
    val isForPhone: Boolean = false,
    val verificationDetail: String = "",
    val verificationOTP: String = "",
    val verificationStep: Int = 1,
    val sessionId: String = "",
    val startCountDown: Boolean = false,

    // Onboarding tags and questions of returning users.
    val onboardingTags: List<TagItem> = emptyList(),
    val selectedOnboardingTags: List<TagItem> = emptyList(),
    val onboardingQuestions: List<QuestionItem> = emptyList(),
    val areOnboardingTagsSaved: Boolean = false,
    val currentScreenNumber: Int = 0,
    val isOnboardingDone: Boolean = false,
    val showCustomiseLearningButton: Boolean = false,

    val selectedRecommendationPrefs: List<Int> = emptyList(),
    val recommendations: List<ActivityResponse> = emptyList(),
    val isRecommendationSheetVisible: Boolean = false,
    val todaysTaskList: TodayStatsResponse? = null,
    val todayTaskSheetVisible: Boolean = false,
    val iapsList: List<IapBannerState> = emptyList(),

    // Streak commitment.
    val userStreak: String = "",
    val commitmentDays: List<CommitmentStreak> = emptyList(),
    val completedCommitmentDays: Int = 0,
    val activityCompletedDates: Set<LocalDate> = emptySet(),
    val streakFreezeAvailable: Boolean = false,
    val hasActiveRewards: Boolean = false,
    val freezeCount: Int = 0,
    val totalFreezeCount: Int = 0,
    val freezeDates: List<String> = emptyList(),
    val allActivitiesFreezes: List<String> = emptyList(),

    // Course ad from the install referrer, and the upsell.
    val courseAdId: String = "",
    val adData: IapBannerState? = null,
    val coinsEarnedToday: Int = 0,
    val isCoinsIntroVisible: Boolean = false,
    val isUpsellBannerVisible: Boolean = false,
    val upsellPlanDetails: DiscountedProductData? = null,
    val upsellPurchaseState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
)

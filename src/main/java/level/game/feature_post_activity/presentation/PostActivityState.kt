/*
 * Holds everything the post-activity screen shows in one snapshot: user and XP text, commitment
 * progress and streak days, calendar month and marked dates, weekly stats, feedback inputs, and
 * flags for permission prompts, rewards and navigation. As a data class, a new state comes from
 * copy, which keeps every field not named.
 */
package level.game.feature_post_activity.presentation

import java.time.LocalDate
import java.time.YearMonth
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.PostActivityStats
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.domain.PostActivityFeedbackResponse

/**
 * Every field has a default, so PostActivityState() alone is a valid start. month calls
 * YearMonth.now() each time an instance is built without it, so defaults made in different months
 * differ. Four fields are var, so changing them in place bypasses copy and alters that shared
 * instance. emojiSelected starts at -1, which no list index takes, and commitmentTotalDays starts
 * null.
 */
data class PostActivityState(
    val hasCommitment: Boolean = true,
    val userName: String = "",
    val activityCompletedXp: String = "",
    val userXp: String = "0",
    val userImageUrl: String = "",
    val selectedCommitment: String = "7 days",
    val commitmentCompletedDays: Int = 0,
    val commitmentTotalDays: Int? = null,
    val commitmentCompletedPercentage: Float = 0f,
    val commitmentDaysData: List<CommitmentStreak> = emptyList(),
    val isTodayReward: Boolean = false,
    val hasPendingRewards: Boolean = false,
    val recommendationData: ActivityResponse? = null,
    val month: YearMonth = YearMonth.now(),
    val calendarSelectedDates: Set<LocalDate> = emptySet(),
    val isTodaysFirstActivity: Boolean = false,
    val weeklyWorkoutData: ActivityWeeklyStats? = null,
    val canAskForNotificationPermission: Boolean = false,
    val canAskForWidgetPermission: Boolean = false,
    val canAskForReminderPermission: Boolean = false,
    val canAskForReferralPermission: Boolean = false,
    val reminderAlarms: Int = 0,
    val emojiSelected: Int = -1,
    val selectedOptions: List<String> = mutableListOf<String>(),
    val feedbackText: String = "",
    val feedBackOptions: PostActivityFeedbackResponse? = null,
    val postActivityStats: PostActivityStats? = null,
    val activityName: String = "",
    val userStreak: String = "",
    val backgroundImage: String? = "",
    val affirmation: String = "",
    val completedCount: Int = 0,
    val feedbackSubmitted: Boolean = false,
    val shouldFreeTrialUserNavigateToPayment: Boolean = false,

    var stageUrl: String = "",
    var stageText: String = "",
    var journeyName: String = "",
    val newUserFirstCoin: Boolean = false,
    val isGoToLsmShopVisible: Boolean = false,
    val dailyCoinsEarned : Boolean = false,
    val wasActivitySkipped : Boolean = false,
    var hasNavigatedToReminderWidgetReferral : Boolean = false,
    val shortLink : String = "",
    val showRewardSheet: Boolean = false,
)

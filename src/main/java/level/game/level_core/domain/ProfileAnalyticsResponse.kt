package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET v1/profile/data: the user, their totals per activity kind and their task metrics.
 */
data class ProfileAnalyticsResponse(
    @SerializedName("activity_history")
    val activityHistory: ActivityHistory? = null,
    @SerializedName("user_data")
    val userData: User? = null,
    @SerializedName("total_activities")
    val totalActivities: Int? = 0,
    @SerializedName("sla_metrics")
    val slaMetrics: SlaMetrics? = null,
    val app_overdue_checks: AppOverdueChecksResponse? = null
)

data class SlaMetrics(
    @SerializedName("completed_tasks")
    val completedTasks: Int? = 0,
    @SerializedName("timed_out_tasks")
    val timedOutTasks: Int? = 0
)

/**
 * The profile's overdue checks; the server sends none of its own fields yet.
 */
class AppOverdueChecksResponse

/*
 * Gson-parsed profile: the activity_history, user_data and total_activities keys fill the history,
 * the shared core User and a count.
 */
package level.game.feature_hall_of_fame.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.User

data class UserProfileData(
    @SerializedName("activity_history")
    val activityHistory: ActivityHistory,
    @SerializedName("user_data")
    val userData: User,
    @SerializedName("total_activities")
    val totalActivities: Int
)

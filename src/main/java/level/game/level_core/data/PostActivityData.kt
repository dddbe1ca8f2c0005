/*
 * Carries one activity record as Gson reads it, with each snake_case JSON key mapped to a
 * camelCase property.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PostActivityData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("activity_type")
    val activityType: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("background_url")
    val backgroundUrl: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("completed_count")
    val completedCount: Int,
    @SerializedName("streak")
    val streak: Int
)

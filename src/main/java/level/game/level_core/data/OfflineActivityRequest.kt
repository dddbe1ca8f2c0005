/*
 * Carries one finished activity, with its type, completion time, level, XP and skip flag, as a
 * request body; Gson maps the snake_case keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class OfflineActivityRequest(
    @SerializedName("activity_id")
    val activity_id: String,
    @SerializedName("activity_type")
    val activity_type: Int,
    @SerializedName("completed_at")
    val completed_at: String,
    val level: Int,
    val xp: Int,

    @SerializedName("is_activity_skipped")
    val isActivitySkipped: Boolean
)

/*
 * Holds one workout playlist entry parsed by Gson; SerializedName maps the snake_case keys, and
 * unannotated fields use their own names as JSON keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class WorkoutPlayListDetails(
    @SerializedName("at_time")
    val atTime: String,

    @SerializedName("content_url")
    val contentUrl: String,

    @SerializedName("description")
    val description: String,

    val id: Int,
    val name: String,

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String,

    val type: String,

    @SerializedName("workout_id")
    val workoutId: String,
)

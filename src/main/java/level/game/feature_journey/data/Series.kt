/*
 * Holds one series parsed from JSON by Gson. Each property is bound to a snake_case key through
 * @SerializedName. The nested activities list holds Activity objects, and Stage in turn nests a
 * list of these Series.
 */
package level.game.feature_journey.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep 0, "", false or emptyList. isTrending is read as an Int, not a Boolean.
 */
data class Series(
    @SerializedName("series_id")
    val seriesId: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("thumbnail_new_url")
    val thumbnailNewUrl: String = "",
    @SerializedName("xp")
    val xp: Int = 0,
    @SerializedName("time_in_seconds")
    val timeInSeconds: Int = 0,
    @SerializedName("activity_type")
    val activityType: Int = 0,
    @SerializedName("series_experience")
    val seriesExperience: String = "",
    @SerializedName("is_trending")
    val isTrending: Int = 0,
    @SerializedName("total_activities")
    val totalActivities: Int = 0,
    @SerializedName("coach_thumbnail")
    val coachThumbnail: String = "",
    @SerializedName("coach_name")
    val coachName: String = "",
    @SerializedName("activities")
    val activities: List<Activity> = emptyList(),
    @SerializedName("completed")
    val completed: Boolean = false,
    @SerializedName("is_last")
    val isLast: Boolean = false,
    @SerializedName("is_first")
    val isFirst: Boolean = false,
    @SerializedName("is_current")
    val isCurrent: Boolean = false,
    @SerializedName("short_description")
    val shortDescription: String = "",
)

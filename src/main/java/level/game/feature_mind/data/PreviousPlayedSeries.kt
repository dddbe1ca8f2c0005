/*
 * Gson reads a previously played series entry from mostly snake_case JSON keys, and
 * toSingleActivity turns it into an ActivityResponse for code that handles single activities. Only
 * the id, name, description, three thumbnails, activity type, series id and paid flag carry over.
 * Progress counts, XP, duration, coach and trending data stay behind.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

/**
 * The small thumbnail is read from key thumbnail_new_url, while thumbnail_url fills a separate
 * field that is not copied.
 */
data class PreviousPlayedSeries(
    @SerializedName("series_activity_type")
    val activityType: Int,
    @SerializedName("series_experience")
    val seriesExperience: Int,
    @SerializedName("is_trending")
    val isTrending: Int,
    @SerializedName("coach_name")
    val coachName: String,
    @SerializedName("coach_thumbnail")
    val coachThumbnail: String,
    @SerializedName("totalActivities")
    val totalActivities: Int,
    @SerializedName("userDone")
    val userDone: Int,
    @SerializedName("xp")
    val xp: Int,
    @SerializedName("time_in_seconds")
    val timeInSeconds: Int,
    @SerializedName("thumbnail_md_url")
    val thumbnailMdUrl: String,
    @SerializedName("thumbnail_lg_url")
    val thumbnailLgUrl: String,
    @SerializedName("thumbnail_new_url")
    val thumbnailSmUrl: String,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String,
    @SerializedName("isNew")
    val isNew: Boolean? = false,
    val description: String,
    @SerializedName("series_id")
    val seriesId: Int,
    val id: Int = 0,
    val name: String,
    val isPaid: Int
){
    fun toSingleActivity(): ActivityResponse {
        // activityType is an Int here but is passed on as its decimal string, so 2 becomes "2".
        return ActivityResponse(
            id = id,
            name = name,
            description = description,
            thumbnailSmUrl = thumbnailSmUrl,
            thumbnailMdUrl = thumbnailMdUrl,
            thumbnailLgUrl = thumbnailLgUrl,
            seriesActivityType = activityType.toString(),
            seriesId = seriesId,
            isPaid = isPaid
        )
    }
}

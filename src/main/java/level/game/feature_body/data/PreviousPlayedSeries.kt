/*
 * Models a previously played series as Gson parses it, mapping snake_case JSON keys onto Kotlin
 * properties. Note that the JSON key thumbnail_new_url fills thumbnailSmUrl, not a field named
 * after it. The id field defaults to 0 and stays 0 whenever the JSON omits it. toSingleActivity
 * turns a series into an ActivityResponse so it can sit alongside single activities.
 */
package level.game.feature_body.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class PreviousPlayedSeries(
    @SerializedName("series_activity_type")
    val activityType:Int,
    @SerializedName("series_experience")
    val seriesExperience:Int,
    @SerializedName("is_trending")
    val isTrending:Int,
    @SerializedName("coach_name")
    val coachName:String,
    @SerializedName("coach_thumbnail")
    val coachThumbnail:String,
    @SerializedName("totalActivities")
    val totalActivities:Int,
    @SerializedName("userDone")
    val userDone:Int,
    @SerializedName("xp")
    val xp:Int,
    @SerializedName("time_in_seconds")
    val timeInSeconds:Int,
    @SerializedName("thumbnail_md_url")
    val thumbnailMdUrl:String,
    @SerializedName("thumbnail_lg_url")
    val thumbnailLgUrl:String,
    @SerializedName("thumbnail_new_url")
    val thumbnailSmUrl:String,
    @SerializedName("thumbnail_url")
    val thumbnailUrl:String,
    val description:String,
    @SerializedName("series_id")
    val seriesId:Int,
    val id:Int = 0,
    val name:String,
){
    fun toSingleActivity(): ActivityResponse {
        // Only id, name, description, the small, medium and large thumbnails, activityType and
        // seriesId carry over. Coach, xp, progress counts, timing, trending and thumbnailUrl are
        // dropped, and ActivityResponse's own defaults fill every parameter left out.
        return ActivityResponse(
            id = id,
            name = name,
            description = description,
            thumbnailSmUrl = thumbnailSmUrl,
            thumbnailMdUrl = thumbnailMdUrl,
            thumbnailLgUrl = thumbnailLgUrl,
            activityType = activityType,
            seriesId = seriesId
        )
    }
}

/*
 * Holds a trending playlist as Gson reads it: the JSON keys "trending" and "thumbnail" supply its
 * name and image, alongside totals and activities.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class TrendingActivityResponse(
    val page: String,

    @SerializedName("trending")
    val trendingPlaylistName: String,

    @SerializedName("thumbnail")
    val trendingPlaylistThumbnail: String,

    val totalActivities: Int,

    val totalXp: Int,

    val data: List<ActivityResponse>
)

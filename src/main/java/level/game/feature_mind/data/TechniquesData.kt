/*
 * Pairs one series' details, read from the JSON key series_details, with a list of activities.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class TechniquesData(
    @SerializedName("series_details")
    val seriesDetails: ActivityResponse, val activities: List<ActivityResponse>
)

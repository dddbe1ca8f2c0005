/*
 * Splits results into series and single entries; Gson fills singleMeditations from the JSON key
 * activities rather than from its own name.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class SingleTagRecommendation(
    @SerializedName("series") val series: List<ActivityResponse>,
    @SerializedName("activities") val singleMeditations: List<ActivityResponse>
)

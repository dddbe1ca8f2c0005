/*
 * Gson model of a journey-completion reply that maps snake_case JSON keys onto camelCase
 * properties for the journey, its stage text and URL, the series, and a coin count.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class JourneyCompleteResponse (

    @SerializedName("id")
    val id : Int,
    @SerializedName("message")
    val message : String,
    @SerializedName("journey")
    val journey : Int,
    @SerializedName("journey_name")
    val journeyName : String,
    @SerializedName("stage")
    val stage : Int,
    @SerializedName("series_id")
    val seriesId : Int,
    @SerializedName("stage_url")
    val stageUrl : String,
    @SerializedName("stage_text")
    val stageText : String,
    @SerializedName("coins")
    val coins : Int
)
